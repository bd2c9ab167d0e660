package ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fendaria.emailtotal.BaseApplication;
import com.google.android.gms.ads.MobileAds;

import java.util.Collections;

import adformat.ExitNativeAd;
import adview.AdViewUtils;
import app.emailclient.ActivityUtils;
import interstitial.ads.AdController;
import interstitial.ads.AdmobInterstitialManager;
import interstitial.ads.ShowListener;

/**
 * The one ad loader of the app: the bottom banner, the interstitial and the exit ad, each made
 * once and shared by the screens. Nothing loads when ads are removed.
 */
public class AdLoader {

    private static final String INTERSTITIAL_ID = "ADMOB_ca-app-pub-3940256099942544/1033173712";

    private static AdLoader instance;

    /** The banner of the screen in front, made on the first showBanner. */
    public BannerAd currentAd;
    private AdmobInterstitialManager interstitialManager;
    private ExitNativeAd exitNativeAd;

    public static synchronized AdLoader getInstance() {
        if (instance == null) {
            instance = new AdLoader();
        }
        return instance;
    }

    /** Starts the ad SDK and, for type 0, loads the interstitial ahead of the first screen. */
    public static void load(Context context, int adType) {
        if (ActivityUtils.isAdsRemoved()) return;
        MobileAds.initialize(context);
        if (adType == 0) {
            getInstance().getInterstitialManager().load(null);
        }
    }

    /** Loads the interstitial ahead while new mail is being notified. */
    public static void loadAd(Context context, int newMailCount) {
        load(context, 0);
    }

    public void showBanner(ViewGroup container) {
        if (currentAd == null) {
            currentAd = new BannerAd(container.getContext().getApplicationContext());
        }
        currentAd.attachTo(container);
    }

    public void showInterstitial(Activity activity) {
        getInterstitialManager().show(activity, new ShowListener() {
        });
    }

    /** The exit ad once loaded, else the placeholder image as the anchor's background. */
    public void showNativeAd(View anchorView, int placeholderRes) {
        View adView = getExitNativeAd().getAdView();
        if (adView != null && anchorView instanceof ViewGroup) {
            AdViewUtils.addAdView((ViewGroup) anchorView, adView);
        } else {
            anchorView.setBackgroundResource(placeholderRes);
        }
    }

    public AdController loadInterstitial(Activity activity, AdController.AdListener listener) {
        if (ActivityUtils.isAdsRemoved()) return null;
        return new AdController(activity, listener, getInterstitialManager());
    }

    public ExitNativeAd getExitNativeAd() {
        if (exitNativeAd == null) {
            exitNativeAd = new ExitNativeAd(BaseApplication.getAppContext());
        }
        return exitNativeAd;
    }

    public AdmobInterstitialManager getInterstitialManager() {
        if (interstitialManager == null) {
            interstitialManager = new AdmobInterstitialManager(BaseApplication.getAppContext(),
                    Collections.singletonList(INTERSTITIAL_ID));
        }
        return interstitialManager;
    }

    public void destroy() {
        if (currentAd != null) currentAd.destroy();
        currentAd = null;
        interstitialManager = null;
        exitNativeAd = null;
    }
}
