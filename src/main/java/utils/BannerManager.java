package utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Screens that show a bottom banner register here to hear when the banner is to be hidden or
 * shown again.
 */
public class BannerManager {

    public interface BannerListener {
        void onBannerVisibilityChanged(boolean isVisible);
    }

    private static final List<BannerListener> listeners = new ArrayList<>();

    public static synchronized void register(Activity activity, BannerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static synchronized void unregister(BannerListener listener) {
        listeners.remove(listener);
    }
}
