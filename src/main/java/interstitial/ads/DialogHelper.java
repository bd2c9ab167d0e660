package interstitial.ads;

import android.app.Activity;

import com.afollestad.materialdialogs.DialogAction;

import utils.RateDialogUtils;

/**
 * What a starting screen does around its interstitial: the rating prompt, and going on once the ad
 * is closed.
 */
public class DialogHelper {

    public static void showRatingPrompt(Activity activity) {
        if (RateDialogUtils.shouldShowRateDialog(activity, true)) {
            RateDialogUtils.showRateDialog(activity, (dialog, which) -> {
                if (which == DialogAction.POSITIVE) {
                    RateDialogUtils.openStorePage(activity);
                }
            });
        }
    }

    public static void handleAdClosed(Activity activity) {
        if (activity instanceof AdController.AdListener) {
            ((AdController.AdListener) activity).onAdCompleted();
        }
    }
}
