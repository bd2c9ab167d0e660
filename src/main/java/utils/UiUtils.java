package utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Fades views in and out, and the timestamp that marks a postponed send in a SyncMarker.
 */
public class UiUtils {

    public static final long SEND_POSTPONED_TIMESTAMP = -1L;

    private static final long FADE_DURATION = 300;

    public static void showWithAnimation(View view) {
        view.setVisibility(View.VISIBLE);
        Animation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(FADE_DURATION);
        view.startAnimation(fadeIn);
    }

    /**
     * Fades the view out; the listener hides it when the fade ends.
     */
    public static void hideWithAnimation(View view, Animation.AnimationListener listener) {
        Animation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(FADE_DURATION);
        fadeOut.setAnimationListener(listener);
        view.startAnimation(fadeOut);
    }
}
