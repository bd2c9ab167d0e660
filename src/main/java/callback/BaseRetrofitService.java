package callback;

import android.content.Context;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.BaseApplication;
import com.utility.SharedPreference;

import app.api.EmailApi;
import app.emailclient.AppLogger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the app's web API. The base URL is the preference "RESET_API_BASE_URL", by default
 * the string resource reset_api_base_url; an unusable URL leaves apiService null.
 */
public class BaseRetrofitService {

    protected EmailApi apiService;

    public BaseRetrofitService() {
        Context context = BaseApplication.getAppContext();
        String baseUrl = SharedPreference.getString(context, "RESET_API_BASE_URL", context.getString(R.string.reset_api_base_url));
        try {
            apiService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(EmailApi.class);
        } catch (IllegalArgumentException e) {
            AppLogger.log("BaseRetrofitService base url", baseUrl, e.getMessage());
        }
    }

    /**
     * Runs the call in the background; the answer reaches the callback on the main thread, an
     * HTTP error or a failed connection as onError.
     */
    protected <T> void enqueue(Call<T> call, ResultCallback<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (callback == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onError("HTTP " + response.code());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (callback != null) callback.onError(String.valueOf(t.getMessage()));
            }
        });
    }
}
