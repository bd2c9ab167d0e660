package utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.MaterialDialog;
import com.emailapp.email.client.mail.R;

import io.paperdb.Paper;

/**
 * The "rate this app" dialog and the app's store page. A user who chose never to see the rating
 * again (NEVER_SHOW_AGAIN_LIB_RATE) is not asked when the caller respects that choice.
 */
public class RateDialogUtils {

    public static boolean shouldShowRateDialog(Context context, boolean respectNeverShowAgain) {
        return !(respectNeverShowAgain && Paper.book().read("NEVER_SHOW_AGAIN_LIB_RATE", false));
    }

    public static void showRateDialog(Activity activity, MaterialDialog.SingleButtonCallback callback) {
        new MaterialDialog.Builder(activity)
                .title(R.string.rate_dialog_title)
                .content(R.string.rate_dialog_message)
                .positiveText(R.string.rate_dialog_positive)
                .negativeText(R.string.rate_dialog_negative)
                .onPositive(callback)
                .onNegative(callback)
                .show();
    }

    private static boolean rated;
    private static boolean dismissed;

    /**
     * The rating prompt on leaving the app: shown at most maxPrompts times in all, and never once
     * the user rated or chose never to be asked. Returns whether it is shown; the caller then
     * watches isRated and isDismissed. The support address is kept for a feedback form, which this
     * prompt does not have.
     */
    public static boolean showRateIfNeeded(Activity activity, int maxPrompts, String supportEmail, String appName) {
        int prompts = Paper.book().read("RATE_PROMPT_COUNT", 0);
        if (Paper.book().read("RATED_APP", false) || prompts >= maxPrompts || !shouldShowRateDialog(activity, true)) {
            return false;
        }
        Paper.book().write("RATE_PROMPT_COUNT", prompts + 1);
        rated = false;
        dismissed = false;
        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .title(R.string.rate_dialog_title)
                .content(activity.getString(R.string.rate_exit_message, appName))
                .positiveText(R.string.rate_dialog_positive)
                .negativeText(R.string.rate_dialog_negative)
                .onPositive((d, which) -> {
                    rated = true;
                    Paper.book().write("RATED_APP", true);
                    openStorePage(activity);
                })
                .onNegative((d, which) -> dismissed = true)
                .build();
        dialog.setOnCancelListener(d -> dismissed = true);
        dialog.show();
        return true;
    }

    public static boolean isRated() {
        return rated;
    }

    public static boolean isDismissed() {
        return dismissed;
    }

    /** A dismissed prompt is followed by the exit confirmation. */
    public static boolean shouldShowExitDialog() {
        return true;
    }

    public static void openStorePage(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
