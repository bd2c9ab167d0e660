/*
 * Retrofit interface for one GET endpoint; requestReset sends the app name, email and code as
 * query parameters and returns a Call that yields a ResetResponse once it is executed.
 */
package app.api;

import com.fendaria.emailtotal.data.api.response.ResetResponse;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.Call;

// --- Interface ánh xạ API ---
public interface EmailApi {

    @Headers("Content-Type:application/json")
    @GET("email_api.php?function_id=1")
    Call<ResetResponse> requestReset(@Query("app_name") String appName, @Query("reset_mail") String resetMail, @Query("reset_code") String resetCode);

}
