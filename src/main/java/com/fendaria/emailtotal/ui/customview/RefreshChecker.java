/*
 * Manages one undo Snackbar for the whole app through static state. show dismisses any current
 * Snackbar, builds a long one with an undo action, and reports either onUndo or onDismiss to the
 * listener. Every dismissal not caused by the action records the time, and isRecentlyDismissed
 * checks that time against a three-second window.
 */
package com.fendaria.emailtotal.ui.customview;

import android.view.View;

import app.emailclient.AppLogger;

import com.emailapp.email.client.mail.R;
import com.google.android.material.snackbar.Snackbar;

public class RefreshChecker {
    /**
     * Static and holding only the latest Snackbar; show dismisses the previous one before
     * replacing it.
     */
    private static Snackbar snackbar;
    private static long lastDismissTime;

    public static void dismissCurrent() {
        if (isShowing()) {
            snackbar.dismiss();
        }
    }

    private static boolean isShowing() {
        return snackbar != null && snackbar.isShownOrQueued();
    }

    private static void onUndoClicked(SnackBarActionListener action, View view) {
        action.onUndo();
    }

    /**
     * Example: a dismissal at 10000 ms keeps this true up to and including 13000 ms. Before any
     * dismissal lastDismissTime is 0, so the result is false.
     */
    public static boolean isRecentlyDismissed() {
        return System.currentTimeMillis() - lastDismissTime <= 3000;
    }

    public static void show(View view, String message, final SnackBarActionListener listener) {
        // The old Snackbar's own callback still reports onDismiss to its listener, because a
        // manual dismissal is not the action event.
        dismissCurrent();
        snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
                .setAction(R.string.action_undo, v -> {
                    RefreshChecker.onUndoClicked(listener, v);
                })
                .addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        AppLogger.debugAll("SnackBarForActionWithMail", "onDismissed : ", event);
                        // Tapping undo dismisses with DISMISS_EVENT_ACTION, so only onUndo runs;
                        // every other event records the time and calls onDismiss.
                        if (event != DISMISS_EVENT_ACTION) {
                            RefreshChecker.setLastDismissTime(System.currentTimeMillis());
                            listener.onDismiss();
                        }
                    }
                });
        snackbar.show();
    }

    static void setLastDismissTime(long lastDismissTime) {
        RefreshChecker.lastDismissTime = lastDismissTime;
    }

    public interface SnackBarActionListener {
        void onUndo();

        void onDismiss();
    }
}
