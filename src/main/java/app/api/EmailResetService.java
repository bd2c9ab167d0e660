/*
 * Sends a password-reset request through the apiService inherited from BaseRetrofitService and
 * hands the resulting Call and the callback to the inherited enqueue.
 */
package app.api;

import com.fendaria.emailtotal.data.api.response.ResetResponse;

import callback.BaseRetrofitService;
import callback.ResultCallback;
import retrofit2.Call;

public class EmailResetService extends BaseRetrofitService {

    public EmailResetService() {
        super();
    }

    public void requestPasswordReset(String appName, String email, String code, ResultCallback<ResetResponse> callback) {
        EmailApi service = apiService;
        if (service != null) {
            Call<ResetResponse> call = service.requestReset(appName, email, code);
            enqueue(call, callback);
        } else {
            if (callback != null) {
                callback.onError("ApiService is null");
            }
        }
    }
}
