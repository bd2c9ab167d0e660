/*
 * Keeps one interstitial ready from a mixed list of ids: a FAN_ prefix selects Facebook Audience
 * Network, and any other id is loaded through AdMob after stripping ADMOB_. loadAd takes the id at
 * retryIndex. On each load failure, index and retryIndex both advance, so the next id is tried
 * until the round reaches adCount ids. While an ad is ready the caller's gift view is made
 * visible, and it is hidden otherwise. show() puts up a full-screen cover dialog and then the ad.
 * On dismissal, or when an AdMob ad fails to show, the dialog is removed and loadAd runs again
 * with the same gift view.
 */
package interstitial.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.utility.CommonUtils;
import com.utility.ErrorLogger;
import config.AppConfig;
import app.ads.FacebookAdLoader;
import com.emailapp.email.client.mail.R;
import app.emailclient.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MixedInterstitialManager {
    /**
     * Kept as passed; loadFan switches to the application context, while loadAdmob passes this one
     * through.
     */
    private final Context context;

    private final List<String> adsIds = new ArrayList<>();
    /**
     * The chosen id with its prefix; it stays null while the list has been empty throughout, which
     * makes loadAd return early.
     */
    private String currentAdId;

    /**
     * Used as the image resource of the cover dialog; 0 selects the default splash drawable.
     */
    private int layoutRes;
    private Dialog dialog;
    /**
     * Inflated once and reused by every dialog built later.
     */
    private View dialogView;

    private com.facebook.ads.InterstitialAd fanAd;
    private InterstitialAd admobAd;

    private int adCount;
    /**
     * Counts fallback attempts in the current round, bounded by adCount - 1; reset to 0 on success
     * or after the last id fails.
     */
    private int index = 0;
    /**
     * Chooses the id that updateCurrentAd uses; unlike index, it is not reset on success, so the
     * next load starts from the id that last worked.
     */
    private int retryIndex = 0;
    /**
     * Network of currentAdId; it starts false, meaning AdMob.
     */
    private boolean isFan;

    private InterstitialCallback listener;

    public MixedInterstitialManager(Context context, List<String> ids) {
        this.context = context;
        adsIds.addAll(ids);
        // adCount is set here and updated by setAdIds, so the fallback bounds follow the current
        // list size.
        adCount = adsIds.size();
    }

    /**
     * The last view passed to loadFan/loadAdmob; callbacks show or hide it and hand it back to
     * loadAd when reloading.
     */
    private View giftView;

    /**
     * Shared by every AdMob ad loaded here; it is attached in onAdLoaded.
     */
    private final FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            if (listener != null) {
                listener.onDismissed();
            }

            dismissDialog();
            // admobAd was already nulled in onAdShowedFullScreenContent, so this reload sends a
            // new request.
            loadAd(giftView);
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            // The listener is not told about a failed show; the gift is hidden and a new ad is
            // requested.
            admobAd = null;
            dismissDialog();
            if (giftView != null) {
                giftView.setVisibility(View.GONE);
            }
            loadAd(giftView);
        }

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            // Dropping the shown ad turns isReady false and makes the next loadAdmob request a new
            // ad.
            admobAd = null;
            if (giftView != null) {
                giftView.setVisibility(View.GONE);
            }
            if (listener != null) {
                listener.onShown();
            }
        }
    };

    public void loadAd(View view) {
        updateCurrentAd();

        // This happens only when the list has always been empty, because updateCurrentAd never
        // assigned an id.
        if (TextUtils.isEmpty(currentAdId)) {
            AppLogger.warn("mCurrentAdsId is NULL");
            return;
        }

        if (isFan) {
            loadFan(view);
        } else {
            loadAdmob(view);
        }
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            // A dialog that is not showing is kept, but showDialog builds a new one regardless.
            dialog.dismiss();
            dialog = null;
        }
    }

    private void loadFan(View view) {
        if (context == null) {
            return;
        }

        this.giftView = view;

        // An existing FAN ad, loaded or still loading, blocks a new request; onLoaded is reported
        // and the gift shown only if it has finished loading.
        if (fanAd != null) {

            if (listener != null && fanAd.isAdLoaded()) {
                listener.onLoaded();
            }

            if (giftView != null) {
                if (fanAd.isAdLoaded()) {
                    giftView.setVisibility(View.VISIBLE);
                    AppLogger.info("FAN - Show Gift button");
                } else {
                    giftView.setVisibility(View.GONE);
                }
            }
            return;
        }

        // Hidden until onAdLoaded confirms an ad.
        if (view != null) {
            view.setVisibility(View.GONE);
        }

        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                if (giftView != null) {
                    giftView.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onShown();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Success ends the round; retryIndex is left pointing at this id.
                index = 0;
                if (giftView != null) {
                    AppLogger.info("FAN - Show Gift button");
                    giftView.setVisibility(View.VISIBLE);
                }
                if (listener != null) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (listener != null) {
                    listener.onClicked();
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Cleared before loadAd so that loadFan takes the request path instead of the
                // early return.
                fanAd = null;
                if (listener != null) {
                    listener.onDismissed();
                }
                loadAd(giftView);
                dismissDialog();
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                AppLogger.info("\n[FAN - Interstitial] PlacementId: " + ad.getPlacementId()
                        + "\nErrorCode: " + adError.getErrorCode()
                        + "\nErrorMessage: " + adError.getErrorMessage()
                );
                if (giftView != null) {
                    giftView.setVisibility(View.GONE);
                }

                // Destroyed and nulled for the same reason, so the next attempt builds a fresh ad.
                if (fanAd != null) {
                    fanAd.destroy();
                    fanAd = null;
                }

                // Unlike the AdMob path, the listener hears of every failed id, not only the last.
                if (listener != null) {
                    listener.onLoadFailed(adError.getErrorCode());
                }

                // Example with adCount 3: a failure at index 0 moves index and retryIndex to the
                // next id; a failure at index 2 resets both to 0 and stops.
                if (index < adCount - 1) {
                    index++;
                    retryIndex++;
                    loadAd(giftView);
                } else {
                    index = 0;
                    retryIndex = 0;
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                //do nothing
            }
        };

        // replaceAll takes a regex, and this pattern has no special characters, so every FAN_ is
        // stripped.
        String placementId = currentAdId.replaceAll("FAN_", "");
        fanAd = FacebookAdLoader.loadInterstitialAd(context.getApplicationContext(), placementId, adListener);
    }

    private void showDialog(Activity activity) {
        try {
            // A dialog already on screen is not duplicated.
            if (dialog != null && dialog.isShowing()) {
                return;
            }

            if (dialogView == null) {
                LayoutInflater inflater = activity.getLayoutInflater();
                dialogView = inflater.inflate(R.layout.baz_dialog_interstitial, null);
                ImageView dialogImage = dialogView.findViewById(R.id.img_dialog_ad);
                if (layoutRes != 0) {
                    dialogImage.setImageResource(layoutRes);
                } else {
                    dialogImage.setImageResource(R.drawable.baz_splash_screen);
                }
                dialogImage.setAlpha(0.93f);
            }

            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // A view can have only one parent, so the reused view is detached from the previous
            // dialog before setContentView, which would otherwise throw IllegalStateException.
            if (dialogView.getParent() instanceof ViewGroup) {
                ((ViewGroup) dialogView.getParent()).removeView(dialogView);
            }
            dialog.setContentView(dialogView);

            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            // Stretches the transparent, non-cancelable dialog over the whole window as a cover
            // behind the ad.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(layoutParams);

            dialog.show();
        } catch (Exception e) {
            // Failures are only logged; show() still goes on to show the ad.
            ErrorLogger.log(e);
        }
    }

    private void loadAdmob(View view) {
        if (context == null) {
            return;
        }

        this.giftView = view;

        if (giftView != null) {
            giftView.setVisibility(View.GONE);
        }

        // An AdMob ad already loaded is reused with no new request.
        if (admobAd != null) {
            if (listener != null) {
                listener.onLoaded();
            }

            if (giftView != null) {
                giftView.setVisibility(View.VISIBLE);
                AppLogger.info("Show Gift button");
            }

            return;
        }

        if (giftView != null) {
            giftView.setVisibility(View.GONE);
        }

        InterstitialAdLoadCallback callback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                super.onAdLoaded(ad);
                admobAd = ad;
                // Attached before anyone can show it, so every showing of this ad reports through
                // the shared callback.
                admobAd.setFullScreenContentCallback(fullScreenCallback);
                index = 0;

                if (giftView != null) {
                    AppLogger.info("Show Gift button");
                    giftView.setVisibility(View.VISIBLE);
                }

                if (listener != null) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                int code = adError.getCode();
                String errorMsg = adError.getMessage();
                if (!TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "\nErrorMessage: " + errorMsg;
                }
                AppLogger.info("\n---\n[Admob - Interstitial OPA] adsId: " + currentAdId + "\nError Code: " + code + errorMsg + "\n---");
                if (giftView != null) {
                    giftView.setVisibility(View.GONE);
                    AppLogger.info("Hide Gift button");
                }

                admobAd = null;

                // The AdMob listener hears of a failure only after the last id in the round.
                if (index < adCount - 1) {
                    index++;
                    retryIndex++;
                    loadAd(giftView);
                    AppLogger.info("Try load InterstitialAd: " + index);
                } else {
                    index = 0;
                    retryIndex = 0;

                    if (listener != null) {
                        listener.onLoadFailed(code);
                    }
                }
            }
        };

        String adsId = currentAdId.replaceAll("ADMOB_", "");
        if (AppConfig.getInstance().isTestMode()){
            // In test mode the stripped id is replaced by the fixed id marked test.
            adsId = "ca-app-pub-3940256099942544/1033173712";//test
        }

        AdRequest request = new AdRequest.Builder().build();
        InterstitialAd.load(context, adsId, request, callback);
    }

    private void updateCurrentAd() {
        if (CommonUtils.isEmpty(adsIds)) {
            AppLogger.warn("mAdsIds is EMPTY");
            return;
        }

        // Wraps retryIndex: with 3 ids and retryIndex 1 after an earlier success, two more
        // failures push it to 3, and it wraps to the first id.
        if (retryIndex >= adsIds.size()) {
            retryIndex = 0;
        }

        currentAdId = adsIds.get(retryIndex);

        boolean newIsFan = currentAdId.startsWith("FAN_");
        // Switching network drops the other network's ad and, through reset, the listener too;
        // since isFan starts false, a FAN_ first id also triggers this on the first load.
        if (isFan != newIsFan) {
            reset();
        }
        isFan = newIsFan;
    }

    public void reset() {
        // isFan, index and retryIndex are left unchanged.
        admobAd = null;
        if (fanAd != null) {
            fanAd.destroy();
            fanAd = null;
        }
        listener = null;
    }

    public boolean isReady() {
        // Only the current network is checked, since the other network's ad was dropped by reset
        // on the switch.
        if (isFan) {
            return fanAd != null && fanAd.isAdLoaded();
        }
        return admobAd != null;
    }

    public void setAdIds(List<String> ids) {
        // A null list leaves the ids unchanged; index and retryIndex are not reset, so retryIndex
        // relies on the wrap in updateCurrentAd.
        if (ids != null) {
            adsIds.clear();
            adsIds.addAll(ids);
            adCount = adsIds.size();
        }
    }

    public void setAdListener(InterstitialCallback listener) {
        this.listener = listener;
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public void show(Activity activity) {
        // Does nothing, and calls no callback, when no ad is ready.
        if (isReady()) {
            // The cover dialog goes up first, and the dismissal callbacks (plus AdMob's
            // failed-show callback) take it down.
            showDialog(activity);
            if (isFan) {
                fanAd.show();
            } else {
                admobAd.show(activity);
            }
        }
    }
}
