/*
 * Keeps a single ConnectivityManager, taken from the application context, in an instance that is
 * made on first use; the static isConnected and isNetworkAvailable both ask that instance.
 */
package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fendaria.emailtotal.BaseApplication;

/**
 * Whether the device has a connected network.
 */
public class NetworkUtils {

    private static NetworkUtils instance;

    private final ConnectivityManager connectivityManager;

    private NetworkUtils(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Synchronized so that two threads asking at once cannot each build an instance.
     */
    public static synchronized NetworkUtils getInstance() {
        if (instance == null) {
            instance = new NetworkUtils(BaseApplication.getAppContext());
        }
        return instance;
    }

    public boolean hasConnection() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // No active network (null) counts as disconnected, and so does a network that exists but
        // is not connected.
        return info != null && info.isConnected();
    }

    public static boolean isConnected() {
        return getInstance().hasConnection();
    }

    public static boolean isNetworkAvailable() {
        return isConnected();
    }
}
