/*
 * Builds Audience Network ads and starts loading them: a full-screen interstitial, a 250-high
 * rectangle view and a 50-high banner view. Each factory returns null for a null context.
 * Otherwise it registers the test device ids from AppConfig with AdSettings and then calls loadAd.
 * The listener is passed through a load config only when one is given. Callers get the ad object
 * back before loading finishes and learn the outcome only through that listener.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import config.AppConfig;

public class FacebookAdLoader {
    public static InterstitialAd loadInterstitialAd(Context context, String id, InterstitialAdListener interstitialAdListener) {
        if(context == null) {
            return null;
        } else {
            AdSettings.addTestDevices(AppConfig.getInstance().getTestDeviceIds());
            InterstitialAd ad = new InterstitialAd(context, id);
            if(interstitialAdListener != null) {
                // Without a listener the ad still loads, but no callback reports success or
                // failure.
                ad.loadAd(ad.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
            } else {
                ad.loadAd();
            }
            return ad;
        }
    }

    public static AdView createRectangleAd(Context context, String id, AdListener listener) {
        if(context == null) {
            return null;
        }
        AdSettings.addTestDevices(AppConfig.getInstance().getTestDeviceIds());
        AdView adView = new AdView(context, id, AdSize.RECTANGLE_HEIGHT_250);
        // The view starts hidden and nothing here makes it visible, so the caller must do that
        // itself.
        adView.setVisibility(View.GONE);
        if(listener != null) {
            adView.loadAd(adView.buildLoadAdConfig()
                    .withAdListener(listener)
                    .build());
        } else {
            adView.loadAd();
        }
        return adView;
    }

    public static AdView createBannerAd(Context context, String id, AdListener listener) {
        if(context == null) {
            return null;
        }
        AdSettings.addTestDevices(AppConfig.getInstance().getTestDeviceIds());
        AdView adView = new AdView(context, id, AdSize.BANNER_HEIGHT_50);
        adView.setVisibility(View.GONE);
        if(listener != null) {
            adView.loadAd(adView.buildLoadAdConfig()
                    .withAdListener(listener)
                    .build());
        } else {
            adView.loadAd();
        }
        return adView;
    }
}
