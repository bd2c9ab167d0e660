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
