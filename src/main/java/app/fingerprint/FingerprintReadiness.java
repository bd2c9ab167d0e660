/*
 * Treats fingerprint unlock as usable only with a non-null context, a READY_FOR_USE status and the
 * user's fingerprint preference from ThemePreferencesHelper turned on.
 */
package app.fingerprint;

import android.content.Context;

import com.cyvelio.lock.app.utils.FingerPrintStatus;

import theme.prefs.ThemePreferencesHelper;

public class FingerprintReadiness {

    public static boolean isFingerprintReady(Context context) {
        if (context == null) {
            return false;
        }
        if (FingerprintChecker.getFingerprintStatus(context) == FingerPrintStatus.READY_FOR_USE) {
            return ThemePreferencesHelper.getInstance(context).isUseFingerPrint();
        }
        return false;
    }
}
