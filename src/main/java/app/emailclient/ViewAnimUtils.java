/*
 * Plays short fade-and-scale transitions for showing or hiding a view, with one shared 200 ms
 * duration. It only animates and never changes a view's visibility.
 */
package app.emailclient;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

public class ViewAnimUtils {
    private static int animDuration = 200;
    public static final AlphaAnimation halfFadeAnimation = new AlphaAnimation(1F, 0.5F);
    public static final AlphaAnimation clickAnimation = halfFadeAnimation;

    public static void animateFadeScale(View view, boolean isVisible) {
        AnimationSet anim = new AnimationSet(true);
        // Showing fades from 0 to 1 while growing from 80% size. Hiding fades to 0 while shrinking
        // to nothing toward the top-left corner, which is the default pivot. Without fillAfter the
        // view snaps back when the animation ends, so the caller must hide it.
        if (isVisible) {
            anim.addAnimation(new AlphaAnimation(0, 1));
            anim.addAnimation(new ScaleAnimation(0.8f, 1f, 0.8f, 1f));
        } else {
            anim.addAnimation(new AlphaAnimation(1, 0));
            anim.addAnimation(new ScaleAnimation(1f, 0f, 1f, 0f));
        }

        anim.setDuration(animDuration);
        view.startAnimation(anim);
    }

    public static void animateShow(View view, boolean isVisible) {
        animateFadeScale(view, isVisible);
    }

    public static void animateVisibility(View view, boolean isVisible) {
        animateFadeScale(view, isVisible);
    }

    public static void animateView(View view, boolean isVisible) {
        animateFadeScale(view, isVisible);
    }
}
