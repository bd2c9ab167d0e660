package utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears connectivity broadcasts and tells the screen in front whether the network is connected.
 * The second value is true for the broadcast that arrives at registration (the sticky one), which
 * reports no change.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    public interface Listener {
        void onAdStateChanged(boolean isConnected, boolean isInitialState);
    }

    private static Listener listener;

    private final NetworkUtils networkUtils;

    public NetworkChangeReceiver(NetworkUtils networkUtils) {
        this.networkUtils = networkUtils;
    }

    public static void setListener(Listener newListener) {
        listener = newListener;
    }

    public static void clearListener() {
        listener = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onAdStateChanged(networkUtils.hasConnection(), isInitialStickyBroadcast());
        }
    }
}
