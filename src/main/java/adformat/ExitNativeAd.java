/*
 * Loads one Audience Network rectangle through FacebookAdLoader and gives its view out only after
 * the SDK reports it loaded; load must run before getAdView can return anything.
 */
package adformat;

import android.content.Context;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

import app.ads.FacebookAdLoader;

/**
 * The ad of the exit dialog: an Audience Network rectangle loaded ahead; its view is handed out
 * only once it has loaded.
 */
public class ExitNativeAd {

    private static final String PLACEMENT_ID = "native_exit";

    private final Context context;
    private AdView adView;
    private boolean loaded;

    public ExitNativeAd(Context context) {
        // The application context outlives any screen that creates this ad.
        this.context = context.getApplicationContext();
    }

    public void load() {
        // Cleared first, so while a new ad loads getAdView returns null rather than a view about
        // to be replaced.
        loaded = false;
        adView = FacebookAdLoader.createRectangleAd(context, PLACEMENT_ID, new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                loaded = false;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                loaded = true;
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    public View getAdView() {
        // Null until onAdLoaded, and null again after onError.
        return loaded ? adView : null;
    }
}
