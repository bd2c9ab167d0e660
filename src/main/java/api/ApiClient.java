package api;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.BaseApplication;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client for the app's own REST host; the base URL is the string resource
 * api_base_url.
 */
public class ApiClient {
    private static Retrofit retrofit;

    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BaseApplication.getAppContext().getString(R.string.api_base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
