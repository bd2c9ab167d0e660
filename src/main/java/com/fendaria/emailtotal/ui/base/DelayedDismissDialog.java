/*
 * Dialog whose dismiss is deferred by 150 ms before the real dismissal runs.
 */
package com.fendaria.emailtotal.ui.base;

import android.os.Handler;

public class DelayedDismissDialog extends BaseDialogFragment {

    private void dismissNow() {
        try {
            super.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // new Handler() binds to the calling thread's looper; failures in the delayed dismissal
        // are only printed.
        new Handler().postDelayed(() -> dismissNow(), 150);
    }
}
