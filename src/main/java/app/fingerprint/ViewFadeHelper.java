/*
 * Holds one shared alpha animation and a background setter that accepts a null view.
 */
package app.fingerprint;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;

public class ViewFadeHelper {

    public static final AlphaAnimation FADE_IN_ANIMATION;

    private static long lastClickTime;

    static {
        // Alpha runs from 1.0 down to 0.5, so the view dims to half opacity.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
        FADE_IN_ANIMATION = alphaAnimation;
        lastClickTime = 0L;
    }

    public static void setViewBackground(View view, Drawable drawable) {
        // A null view is skipped, so callers need no check of their own.
        if (view != null) {
            view.setBackground(drawable);
        }
    }
}
