// Stand-in for Meta Audience Network (not served): the one outcome of every load, a no-fill error
// posted to the main thread.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NoFill() {
    }

    static void report(Ad ad, AdListener listener) {
        if (listener != null) {
            AdError noFill = new AdError(AdError.NO_FILL_ERROR_CODE, "No fill");
            MAIN.post(() -> listener.onError(ad, noFill));
        }
    }
}
