/*
 * Maps fingerprint support to a FingerPrintStatus via FingerprintManager. It reports NOT_SUPPORT
 * below Android M, or when the service is missing or no hardware is detected, and NOT_YET_READY
 * when hardware exists but nothing is enrolled. Otherwise it reports READY_FOR_USE.
 */
package app.fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import com.cyvelio.lock.app.utils.FingerPrintStatus;

public class FingerprintChecker {

    public static FingerPrintStatus getFingerprintStatus(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
            if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
                return FingerPrintStatus.NOT_SUPPORT;
            }
            if (!fingerprintManager.hasEnrolledFingerprints()) {
                return FingerPrintStatus.NOT_YET_READY;
            }
            return FingerPrintStatus.READY_FOR_USE;
        }
        return FingerPrintStatus.NOT_SUPPORT;
    }
}
