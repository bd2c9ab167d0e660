/*
 * Animation listener that hides the main activity's sending-progress view when its hide animation
 * ends, used by hideProgress.
 */
package com.fendaria.emailtotal.ui.main;

import android.view.View;
import android.view.animation.Animation;

class ProgressHideListener implements Animation.AnimationListener {
    final MainActivity activity;

    ProgressHideListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The null check skips the update if the view is not bound.
        if (activity.llProgress != null) {
            activity.llProgress.setVisibility(View.GONE);
        }
    }
}
