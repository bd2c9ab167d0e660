/*
 * Slides a view down out of its place, or up into it, by the view's own height. Hiding the view
 * after the slide-out is left to the caller's listener.
 */
package app.emailclient;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class SlideAnimationHelper {
    public static long slideOutDuration;
    public static long slideInDuration;

    public static void slideOut(View view, Animation.AnimationListener animationListener) {
        // Moves the view down by its height, so at height 0 (before layout) nothing visibly moves.
        // Without fillAfter the view jumps back after 500 ms, so the listener must hide it.
        Animation slideDown = new TranslateAnimation(0, 0, 0, view.getHeight());
        slideDown.setDuration(500L);
        slideDown.setAnimationListener(animationListener);
        view.startAnimation(slideDown);
    }

    public static void slideIn(View view) {
        // The view is made visible first so the 300 ms slide up from one height below is drawn,
        // and the end callback sets VISIBLE again.
        view.setVisibility(View.VISIBLE);
        Animation slideUp = new TranslateAnimation(0, 0, view.getHeight(), 0);
        slideUp.setDuration(300L);
        slideUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(slideUp);
    }
}
