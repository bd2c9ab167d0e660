/*
 * Holds one Audience Network banner view that AdLoader.showBanner makes and the screens share;
 * attachTo moves the view into the calling screen's container, setActive hides it while that
 * screen is paused, and the listener hears load, failure and click events. After destroy, AdLoader
 * makes a new one.
 */
package ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

import app.ads.FacebookAdLoader;
import interstitial.ads.InterstitialCallback;

/**
 * The bottom banner: one Audience Network banner moved into whichever screen shows it.
 */
public class BannerAd {

    private static final String PLACEMENT_ID = "banner_bottom";

    private final AdView adView;
    private InterstitialCallback listener;
    private boolean active = true;

    BannerAd(Context context) {
        adView = FacebookAdLoader.createBannerAd(context, PLACEMENT_ID, new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (listener != null) listener.onAdFailedToLoad(adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A banner that finishes loading while its screen is inactive stays hidden instead
                // of showing.
                adView.setVisibility(active ? View.VISIBLE : View.GONE);
                if (listener != null) listener.onAdLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (listener != null) listener.onAdClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    void attachTo(ViewGroup container) {
        // Nothing to do when it is already here; otherwise it leaves its old screen first, because
        // Android throws when a view that still has a parent is added.
        if (adView.getParent() == container) return;
        if (adView.getParent() != null) ((ViewGroup) adView.getParent()).removeView(adView);
        container.addView(adView);
    }

    public void setAdListener(InterstitialCallback listener) {
        this.listener = listener;
    }

    /** An inactive banner (its screen paused) is hidden. */
    public void setActive(boolean active) {
        this.active = active;
        adView.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    public void destroy() {
        // Cleared first, so no callback reaches the old listener while the view is torn down.
        listener = null;
        if (adView.getParent() != null) ((ViewGroup) adView.getParent()).removeView(adView);
        adView.destroy();
    }
}
