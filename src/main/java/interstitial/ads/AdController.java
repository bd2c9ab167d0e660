/*
 * load optionally raises a non-cancelable cover dialog, then asks the manager for an ad; a loaded
 * ad goes to show, while a failure or timeout goes to finish. show drops the ad if the controller
 * is paused or the activity is finishing, and otherwise shows it. When it appears, the cover is
 * removed and the listener hears hideSplash then onAdShown. finish is the common exit: it removes
 * the cover and calls onAdCompleted. The cover exists only between showCover and dismissCover, so
 * setShowLoading must come before load.
 */
package interstitial.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.emailapp.email.client.mail.R;

/**
 * One interstitial shown over a starting screen: the ad is loaded (behind a splash cover when
 * asked), shown as soon as it is ready, and the screen hears when it may go on.
 */
public class AdController {

    public interface AdListener {
        void onAdCompleted();

        void onAdShown();

        void onAdClosed();

        void showRatingPrompt();

        void hideSplash();
    }

    private final Activity activity;
    private final AdListener listener;
    private final AdmobInterstitialManager manager;
    private boolean showLoading;
    private boolean paused;
    private Dialog cover;
    private ImageView coverImage;

    public AdController(Activity activity, AdListener listener, AdmobInterstitialManager manager) {
        this.activity = activity;
        this.listener = listener;
        this.manager = manager;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    /**
     * Has an effect only while the cover is up; before load or after the ad shows, coverImage is
     * null and the call does nothing.
     */
    public void setSplashImage(int drawableRes) {
        if (coverImage != null) {
            coverImage.setImageResource(drawableRes);
        }
    }

    public void load() {
        if (showLoading) {
            showCover();
        }
        // Only the three outcomes are overridden; AdEventListener's defaults turn onLoaded,
        // onFailed and onTimeout into them.
        manager.load(new AdEventListener() {
            @Override
            public void onAdLoaded() {
                show();
            }

            @Override
            public void onAdFailedToLoad(String error) {
                finish();
            }

            @Override
            public void onAdSkipped() {
                finish();
            }
        });
    }

    public void pause() {
        paused = true;
        manager.pauseLoading(null);
    }

    public void resume() {
        paused = false;
        manager.resumeLoading();
    }

    private void show() {
        // An ad that arrives while the screen is paused or closing is not shown, and the screen
        // goes on as if none had loaded.
        if (paused || activity.isFinishing()) {
            finish();
            return;
        }
        manager.show(activity, new ShowListener() {
            @Override
            public void onAdShown() {
                dismissCover();
                listener.hideSplash();
                listener.onAdShown();
            }

            @Override
            public void onAdClosed() {
                // Closing does not pass through finish; the listener decides how to go on, and
                // DialogHelper.handleAdClosed, for one, turns it into onAdCompleted.
                listener.onAdClosed();
            }

            @Override
            public void onAdFailedToShow(String error) {
                finish();
            }
        });
    }

    /**
     * Reached on load failure, timeout, a dropped ad and a failed show; dismissCover copes with a
     * cover that was never raised.
     */
    private void finish() {
        dismissCover();
        listener.onAdCompleted();
    }

    private void showCover() {
        View view = activity.getLayoutInflater().inflate(R.layout.baz_dialog_interstitial, null);
        coverImage = view.findViewById(R.id.img_dialog_ad);
        cover = new Dialog(activity);
        cover.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cover.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back cannot close the cover, so only dismissCover removes it.
        cover.setCancelable(false);
        cover.setContentView(view);
        cover.show();
    }

    private void dismissCover() {
        if (cover != null && cover.isShowing()) {
            cover.dismiss();
        }
        // Clearing both lets the next showCover build a fresh cover, and it makes setSplashImage a
        // no-op afterwards.
        cover = null;
        coverImage = null;
    }
}
