package api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MoreAppsApi {

    /**
     * Asks for the store path of the developer's other apps, for the app with this package name.
     */
    @GET("more_apps.php")
    Call<MoreAppsResponse> getMoreApps(@Query("package_name") String packageName);
}
