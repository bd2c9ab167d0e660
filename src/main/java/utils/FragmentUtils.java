package utils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Shows a dialog fragment once: one already showing under the same tag is not shown again.
 */
public class FragmentUtils {

    public static void showDialogFragment(FragmentActivity activity, DialogFragment dialog, String tag) {
        if (activity.isFinishing() || activity.getSupportFragmentManager().findFragmentByTag(tag) != null) {
            return;
        }
        dialog.show(activity.getSupportFragmentManager(), tag);
    }
}
