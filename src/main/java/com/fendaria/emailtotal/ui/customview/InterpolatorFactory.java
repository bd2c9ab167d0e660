package com.fendaria.emailtotal.ui.customview;

import android.view.animation.Interpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/**
 * The easing of the refresh bar's growing circles: fast out, slow in.
 */
final class InterpolatorFactory {

    static Interpolator create() {
        return new FastOutSlowInInterpolator();
    }
}
