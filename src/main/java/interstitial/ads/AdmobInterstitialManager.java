/*
 * Loads one AdMob interstitial at a time by trying the configured ids in order, and shows it only
 * when it is loaded, not expired, and the app-wide show interval has passed. load() sets a LOADING
 * bit in the shared state field. It then installs an internal InterstitialCallback that the SDK
 * load callbacks report to, and posts a timeout on the main-thread handler. Each load failure
 * moves on to the next id until all of them are used. pauseLoading sets a PENDING bit and
 * resumeLoading clears it; like TIMEOUT, PENDING keeps success and failure from reaching the
 * caller's AdEventListener. show() gives the loaded ad a FullScreenContentCallback that replaces
 * the state with COMPLETED or EXPIRED when the ad closes or cannot be shown.
 */
package interstitial.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import config.AppConfig;
import util.FlagUtils;
import app.emailclient.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class AdmobInterstitialManager {

    private final Context context;
    /**
     * Set only by a successful load and cleared after dismissal, a failed show, or
     * clearAd/destroy, so isLoaded simply tests it for null.
     */
    private InterstitialAd interstitial;
    /**
     * Rebuilt by every load() that gets past its guards; loadCurrentAd calls it directly, so
     * load() must have run before any loadCurrentAd call.
     */
    private InterstitialCallback listener;
    /**
     * Used only as the fallback listener for pause() when none is passed; load() never reads it.
     */
    private AdEventListener opaListener;

    private final List<String> adsIds = new ArrayList<>();

    /**
     * Position in adsIds of the id being loaded; reset to 0 by load(), by the final failure and by
     * a failed show.
     */
    private int index;
    /**
     * Wall-clock milliseconds of the last successful load; isExpired measures the ad's age from
     * here.
     */
    private long lastLoadTime = 0;

    /**
     * Age limit of a loaded ad: 60,000 ms (one minute) in test mode, 3,600,000 ms (one hour)
     * otherwise.
     */
    private final long timeout = AppConfig.getInstance().isTestMode()?
            60 * 1000 :
            60 * 60 * 1000;

    /**
     * Delay before the posted timeout fires, the sum of the config's load timeout and retry
     * interval; for example, 10,000 and 5,000 give 15,000 ms.
     */
    private final long retryDelay;
    // Bit flags: 1 LOADING, 4 PENDING, 8 TIMEOUT, 16 FAILED, 32 LOADED, 64 SHOWING, 128 COMPLETED, 256 EXPIRED; 0 is INIT
    private long state;

    /**
     * Bound to the main looper, so the timeout runnable and the posted onLoaded run on the UI
     * thread; removeCallbacksAndMessages(null) on it cancels both.
     */
    private final Handler handler;

    /**
     * Only ids with the "ADMOB_" prefix are kept, with the prefix stripped. If none match, adsIds
     * stays empty and loadCurrentAd reports a load failure.
     */
    public AdmobInterstitialManager(Context context, List<String> ids) {
        // Holds the application context rather than the caller's context, so the manager can
        // outlive the screen that built it.
        this.context = context.getApplicationContext();

        for (String id : ids) {
            if (id.startsWith("ADMOB_")) {
                adsIds.add(id.replace("ADMOB_", ""));
            }
        }

        this.retryDelay = AppConfig.getInstance().getLoadTimeout() + AppConfig.getInstance().getRetryInterval();

        this.state = 0L;
        this.handler = new Handler(Looper.getMainLooper());
    }

    private void loadCurrentAd() {
        if (adsIds.isEmpty()) {
            // With no ids, the internal callback finds index + 1 < 0 false and goes straight to
            // the FAILED branch.
            listener.onLoadFailed(AdRequest.ERROR_CODE_INTERNAL_ERROR);
            return;
        }
        // Keeps adsIds.get in range before the request.
        if (index < 0 || index >= adsIds.size()) {
            index = 0;
        }
        loadAd(adsIds.get(index));
    }

    private void loadAd(String adId) {
        if (AppConfig.getInstance().isTestMode()){
            // In test mode every id is replaced by the fixed id marked test, so fallback retries
            // all request the same unit.
            adId = "ca-app-pub-3940256099942544/1033173712";//test
        }

        // An effectively final copy is needed because the anonymous callback captures it.
        String finalAdsId = adId;
        InterstitialAdLoadCallback callback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                super.onAdLoaded(ad);
                AppLogger.info("\n---\n[Admob - Interstitial OPA] adsId: " + finalAdsId + "\nonAdLoaded");
                // Stored before the listener is told, so code reacting to onLoaded already sees
                // isLoaded true.
                interstitial = ad;
                lastLoadTime = System.currentTimeMillis();
                listener.onLoaded();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                super.onAdFailedToLoad(error);
                int code = error.getCode();
                String errorMsg = error.getMessage();
                if(!TextUtils.isEmpty(errorMsg)){
                    errorMsg = "\nErrorMessage: " + errorMsg;
                }
                AppLogger.info("\n---\n[Admob - Interstitial OPA] adsId: " + finalAdsId + "\nError Code: " + code + errorMsg +"\n---");
                // Hands the code to the internal listener, which decides between the next id and
                // final failure.
                listener.onLoadFailed(code);
            }
        };
        AdRequest request = new AdRequest.Builder().build();
        InterstitialAd.load(context, finalAdsId, request, callback);
    }

    // Marks a load that is still running when the delay elapses as timed out
    private void completePending(@Nullable AdEventListener l) {
        // Acts only while LOADING is still set; a finished or failed load normally cancels this
        // runnable first via removeCallbacksAndMessages.
        if (FlagUtils.hasFlag(state, 1L)) {
            // LOADING stays set beside TIMEOUT, so a late SDK result is still processed but
            // reported silently, and load() keeps refusing new loads meanwhile.
            state = FlagUtils.addFlag(state, 8L);

            // A paused load gets no onTimeout call.
            if (l != null && !FlagUtils.hasFlag(state, 4L)) {
                l.onTimeout();
            }
        }
    }

    private void scheduleTimeout(@Nullable AdEventListener l) {
        Runnable runnable = ()->completePending(l);

        handler.postDelayed(runnable, retryDelay);
    }

    public void clearAd(){
        interstitial = null;
    }

    public boolean isExpired() {
        // No ad counts as not expired; otherwise, an ad loaded at time t, outside test mode, is
        // expired from t + 3,600,001 ms.
        if (interstitial == null) return false;
        return System.currentTimeMillis() - lastLoadTime > timeout;
    }
    public boolean isFailed() {
        // Exact match: true only after every id failed, which sets state to 16 alone; the next
        // load() replaces it with LOADING.
        return state == 16L;
    }
    public boolean isLoaded() {
        return interstitial != null;
    }
    public boolean isLoading() {
        return FlagUtils.hasFlag(state, 1L);
    }

    public boolean isShowing() {
        return FlagUtils.hasFlag(state, 64L);
    }

    public void load(@Nullable AdEventListener eventListener) {

        // VIP users get an immediate failure and the state is not touched.
        if (AppConfig.getInstance().isVip()){
            if(eventListener != null){
                eventListener.onFailed("VIP Version!");
            }
            return;
        }

        // State 0 means no load has run yet, so both checks are skipped on the first call.
        if (state != 0L) {
            // A fresh ad is reported as loaded without a new request.
            if (isLoaded() && !isExpired()) {
                if (eventListener != null) {
                    eventListener.onLoaded();
                }
                return;
            }

            // A load in progress, including one already marked TIMEOUT, is not restarted.
            if (isLoading()) {
                AppLogger.info("Inter is Loading");
                if (eventListener != null) {
                    eventListener.onFailed("Can not perform last Loading Ads Process!");
                }
                return;
            }
        }

        // Each new round starts at the first id and replaces the whole state with LOADING,
        // dropping COMPLETED, EXPIRED or FAILED from earlier rounds.
        index = 0;

        state = 1L;
        logState();

        if (eventListener != null) {
            eventListener.onStart();
        }

        this.listener = new InterstitialCallback() {
            @Override
            public void onLoadFailed(int errorCode) {
                super.onLoadFailed(errorCode);
                logState();

                // Ignores results once LOADING is cleared, for example after a success.
                if (!(FlagUtils.hasFlag(state, 1L))) return;

                // Fallback example with ids [a, b, c]: a fails, so index becomes 1 and b loads; b
                // fails, so c loads; c fails, so index returns to 0 and the state becomes FAILED.
                if ((index + 1) < adsIds.size()) {
                    index++;
                    loadCurrentAd();
                } else {
                    index = 0;
                    // Read before the state is overwritten, because the assignment below drops the
                    // PENDING and TIMEOUT bits.
                    boolean silent = FlagUtils.hasFlag(state, 4L) || FlagUtils.hasFlag(state, 8L);
                    state = 16L;
                    logState();

                    // Cancels the pending timeout so completePending cannot run after the round
                    // has failed.
                    handler.removeCallbacksAndMessages(null);

                    if (!silent) {
                        if (eventListener != null) {
                            eventListener.onFailed("Load Fail All OPA IDs!");
                        }
                    }
                }
            }


            @Override
            public void onLoaded() {
                super.onLoaded();
                AppLogger.info("event onAdLoaded");
                if (!FlagUtils.hasFlag(state, 1L)) return;

                // Swaps LOADING for LOADED while keeping any PENDING or TIMEOUT bit.
                state = FlagUtils.removeFlag(state, 1L);
                state = FlagUtils.addFlag(state, 32L);
                logState();

                handler.removeCallbacksAndMessages(null);

                if (!FlagUtils.hasFlag(state, 4L) && !FlagUtils.hasFlag(state, 8L)) {
                    if (eventListener != null){
                        // Posted rather than called, so the caller's onLoaded runs on the main
                        // thread after this callback returns.
                        handler.post(eventListener::onLoaded);
                    }
                }
            }
        };

        // Scheduled once before the first request, so the timeout covers the whole fallback chain,
        // not a single id.
        scheduleTimeout(eventListener);

        loadCurrentAd();
    }
    
    
    public void logState() {
        // Example output: LOADING with PENDING logs "state: LOADING | PENDING" once the replace
        // below removes the leading separator, and state 0 logs "state:INIT".
        StringBuilder sb = new StringBuilder("state:");
        if (state == 0L) {
            sb.append("INIT");
        }

        if (FlagUtils.hasFlag(state, 1L)) {
            sb.append(" | LOADING");
        }

        if (FlagUtils.hasFlag(state, 4L)) {
            sb.append(" | PENDING");
        }

        if (FlagUtils.hasFlag(state, 8L)) {
            sb.append(" | TIMEOUT");
        }

        if (FlagUtils.hasFlag(state, 16L)) {
            sb.append(" | FAILED");
        }

        if (FlagUtils.hasFlag(state, 32L)) {
            sb.append(" | LOADED");
        }

        if (FlagUtils.hasFlag(state, 64L)) {
            sb.append(" | SHOWING");
        }

        if (FlagUtils.hasFlag(state, 128L)) {
            sb.append(" | COMPLETED");
        }

        if (FlagUtils.hasFlag(state, 256L)) {
            sb.append(" | EXPIRED");
        }
        AppLogger.info(sb.toString().replace(": |", ":"));
    }


    public void pauseLoading(@Nullable AdEventListener pendingListener) {
        if (FlagUtils.hasFlag(state, 1L)) {
            AppLogger.info("Sự kiện UI bị ngắt khi đang load OPA, Pending cái OPA đó đợi onResume xử lý tiếp!");
            // PENDING is added only while LOADING is set; calling this while idle does nothing.
            state = FlagUtils.addFlag(state, 4L);
            if (pendingListener != null) {
                pendingListener.onPaused();
            }
        }
    }

    public void resumeLoading() {
        if (FlagUtils.hasFlag(state, 4L)) {
            AppLogger.info("Sự kiện UI trở về từ Background, ngắt OPA, trở về UI startup app thôi!");
            // Later results of this load reach the listener again only if the timeout has not
            // fired meanwhile, since TIMEOUT also silences them.
            state = FlagUtils.removeFlag(state, 4L);
        }
    }

    public void requestLoad(@Nullable AdEventListener eventListener) {
        load(eventListener);
    }

    /**
     * The open-app ad: a listener starts a load that it follows; null loads nothing.
     */
    public void setOpaListener(@Nullable AdEventListener listener) {
        opaListener = listener;
        if (listener != null) {
            load(listener);
        }
    }

    /** Set to null once the screen is done with the open-app ad. */
    public void setAdListener(@Nullable AdEventListener listener) {
        opaListener = listener;
    }

    public void pause(@Nullable AdEventListener pendingListener) {
        // An explicit listener wins over the stored one.
        pauseLoading(pendingListener != null ? pendingListener : opaListener);
    }

    public void resume() {
        resumeLoading();
    }

    public void destroy() {
        // Cancels any pending timeout or posted onLoaded; the state field is left as it was.
        handler.removeCallbacksAndMessages(null);
        opaListener = null;
        clearAd();
    }

    public void show(@NonNull Activity activity, @NonNull ShowListener showListener) {
        // A second show while one is on screen is ignored without calling showListener.
        if (isShowing()) {
            logState();
            return;
        }

        AppLogger.info("try to Show Ads");

        // Guards run in this order (interval, failed, not loaded, expired), each reporting its own
        // reason string and returning.
        if (!AppConfig.getInstance().isIntervalPassed()){
            showListener.onAdFailedToShow("Inter|WaitTimeInterval");
            return;
        }

        if (isFailed()) {
            showListener.onAdFailedToShow("Inter|Failed");
            return;
        }

        if (!isLoaded()) {
            showListener.onAdFailedToShow("Inter|NotLoaded");
            return;
        }

        if (isExpired()) {
            showListener.onAdFailedToShow("Inter|Expired");
            return;
        }

        interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                // Dropping the used ad turns isLoaded false, so the next load() sends a new
                // request.
                interstitial = null;
                // Replaces every bit, which also clears SHOWING.
                state = 128L;
                logState();
                showListener.onAdDismissed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                AppLogger.info("onAdFailedToShowFullScreenContent -> " + adError.getMessage());
                interstitial = null;
                // EXPIRED alone clears LOADING, so the next load() proceeds.
                state = 256L;
                index = 0;
                showListener.onAdFailedToShow("Inter|FailedToShow");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                // Records the show in AppConfig before the caller hears of it.
                AppConfig.getInstance().recordShown();
                state = FlagUtils.addFlag(state, 64L);
                logState();
                showListener.onAdShowed();
            }
        });

        // Called before interstitial.show, so the caller hears of the attempt before the SDK's
        // show call.
        showListener.onAdShowing();
        interstitial.show(activity);
    }

}
