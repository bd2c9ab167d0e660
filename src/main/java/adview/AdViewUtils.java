package adview;

import android.view.View;
import android.view.ViewGroup;

/**
 * Puts a loaded ad view into a container; with no ad the container is hidden.
 */
public class AdViewUtils {

    public static void addAdView(ViewGroup container, View adView) {
        if (container == null) return;
        container.removeAllViews();
        if (adView == null) {
            container.setVisibility(View.GONE);
            return;
        }
        if (adView.getParent() != null) ((ViewGroup) adView.getParent()).removeView(adView);
        adView.setVisibility(View.VISIBLE);
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
    }
}
