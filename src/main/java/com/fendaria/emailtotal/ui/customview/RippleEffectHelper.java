/*
 * Paints a looping ripple animation onto a host view's canvas. While running, it fills the bounds
 * with one of four colors and overlays expanding circles chosen by position in a two-second cycle,
 * then requests the next frame. start and stop switch the loop; after stop, frames continue for
 * one second through a layer whose rectangle widens from the center. Bounds start empty, so
 * nothing appears until setBounds is called.
 */
package com.fendaria.emailtotal.ui.customview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;

final class RippleEffectHelper {
    private final Paint paint = new Paint();
    private final RectF rect = new RectF();
    private Rect bounds = new Rect();
    /**
     * Radius of the center circle as a fraction of half the width; start and stop reset it to 0,
     * and draw paints the circle only when it is above 0.
     */
    private float radiusFraction;
    private int firstColor;
    private int secondColor;
    private int thirdColor;
    private int fourthColor;
    /**
     * Animation-clock time of the last start; the cycle position is measured from it.
     */
    private long animStartTime;
    /**
     * Nonzero while a fade-out may still be running; draw clears it once a second has passed.
     */
    private long fadeOutStartTime;
    private boolean animating;
    private View hostView;
    /**
     * Shared by all instances; it maps a 0 to 1 fraction to the circle scale and to the fade
     * width.
     */
    private static final Interpolator interpolator = InterpolatorFactory.create();

    public RippleEffectHelper(View hostView) {
        this.hostView = hostView;
        firstColor = -1291845632;
        secondColor = Integer.MIN_VALUE;
        thirdColor = 1291845632;
        fourthColor = 436207616;
    }

    /**
     * The canvas is moved to the center and scaled there, so the radius of cx (half the width) is
     * multiplied by the interpolated fraction; save and restore keep the transform from reaching
     * later draws.
     */
    private void drawScaledCircle(Canvas c, float cx, float cy, int color, float interval) {
        paint.setColor(color);

        c.save();
        c.translate(cx, cy);
        float amount = interpolator.getInterpolation(interval);
        c.scale(amount, amount);
        float radius = cx;
        c.drawCircle(0, 0, radius, paint);
        c.restore();
    }


    private void drawCenterCircle(Canvas c, int centerX, int centerY) {
        paint.setColor(firstColor);
        // Example: radiusFraction 0.5 on bounds 200 px wide gives a radius of 50 around x = 100.
        float radius = radiusFraction * centerX;
        c.drawCircle(centerX, centerY, radius, paint);
    }

    void draw(Canvas canvas) {
        int width = bounds.width();
        int height = bounds.height();
        // Integer halves, so a width of 101 gives centerX 50.
        int centerX = width / 2;
        int centerY = height / 2;
        int saveCount = canvas.save();
        // All drawing below is clipped to bounds, and saveCount lets one restoreToCount undo both
        // the clip and any layer.
        canvas.clipRect(bounds);
        if (animating || fadeOutStartTime > 0) {
            long curAnimTime = AnimationUtils.currentAnimationTimeMillis();
            // The cycle lasts 2000 ms. timeFraction is the position within it, timeCount is the
            // number of completed cycles, and dividing by 20 maps the position to 0 through just
            // under 100. Example: 2500 ms after start gives timeCount 1, timeFraction 500 and
            // posFraction 25.
            long modFactor = 2000 - 1;
            long timeFraction = (curAnimTime - animStartTime) % (modFactor + 1);
            long timeCount = (curAnimTime - animStartTime ) / (modFactor + 1);
            float posFraction = timeFraction / 20f;
            boolean restored = false;
            // After stop, amount is the elapsed fade time divided by 1000, so 400 ms gives 0.4;
            // the full-height layer rectangle reaches at most centerX on each side of the center.
            if (!animating) {
                if (curAnimTime - fadeOutStartTime < 1000) {
                    float amount = (curAnimTime - fadeOutStartTime)
                            % 1000 / 10f / 100f;
                    float radius = centerX * interpolator.getInterpolation(amount);
                    rect.set(centerX - radius, 0, centerX + radius, height);
                    canvas.saveLayerAlpha(rect, 0, 0);
                    restored = true;
                } else {
                    // Clearing the timestamp ends the fade, so later frames take the idle branch.
                    fadeOutStartTime = 0;
                    return;
                }
            }
            // The first cycle keeps firstColor as its background throughout; later cycles change
            // color each quarter. Example: posFraction 60 in the second cycle fills with
            // secondColor.
            if ((timeCount == 0))
                canvas.drawColor(firstColor);
            else {
                if (posFraction >= 0 && posFraction < 25) {
                    canvas.drawColor(fourthColor);
                } else if (posFraction >= 25 && posFraction < 50)
                    canvas.drawColor(firstColor);
                else if (posFraction >= 50 && posFraction < 75) {
                    canvas.drawColor(secondColor);
                } else {
                    canvas.drawColor(thirdColor);
                }
            }
            //animating layer
            if (posFraction >= 0 && posFraction <= 25) {
                float fraction = ((25 + posFraction) * 2) / (float) 100;
                drawScaledCircle(canvas, centerX, centerY, firstColor, fraction);
            }
            if (posFraction >= 0 && posFraction <= 50) {
                float fraction = (posFraction * 2) / (float) 100;
                drawScaledCircle(canvas, centerX, centerY, secondColor, fraction);
            }
            if (posFraction >= 25 && posFraction <= 75) {
                float fraction = ((posFraction - 25) * 2) / (float) 100;
                drawScaledCircle(canvas, centerX, centerY, thirdColor, fraction);
            }
            if (posFraction >= 50 && posFraction <= 100) {
                float fraction = ((posFraction - 50) * 2) / (float) 100;
                drawScaledCircle(canvas, centerX, centerY, fourthColor, fraction);
            }
            if (posFraction >= 75 && posFraction <= 100) {
                float fraction = ((posFraction - 75) * 2) / (float) 100;
                drawScaledCircle(canvas, centerX, centerY, firstColor, fraction);
            }

            if (radiusFraction > 0 && restored) {
                canvas.restoreToCount(saveCount);
                saveCount = canvas.save();
                canvas.clipRect(bounds);
                drawCenterCircle(canvas, centerX, centerY);
            }
            // Schedules the next frame on the animation timer, which keeps the loop going while
            // running or fading.
            ViewCompat.postInvalidateOnAnimation(hostView);
        } else if (radiusFraction > 0 && radiusFraction <= 1.0) {
            drawCenterCircle(canvas, centerX, centerY);
        }
        canvas.restoreToCount(saveCount);


    }

    void setBounds(int left, int top, int right, int bottom) {
        bounds.left = left;
        bounds.top = top;
        bounds.right = right;
        bounds.bottom = bottom;
    }

    void setColors(int firstColor, int secondColor, int thirdColor, int fourthColor) {
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.thirdColor = thirdColor;
        this.fourthColor = fourthColor;
    }

    /**
     * Ignored if already running. Restarting the clock puts the cycle back at position 0, so the
     * background is firstColor for the first two seconds.
     */
    void start() {
        if (!animating) {
            radiusFraction = 0;
            animStartTime = AnimationUtils.currentAnimationTimeMillis();
            animating = true;
            hostView.postInvalidate();
        }
    }

    /**
     * Ignored unless running; recording the fade start makes draw keep painting for one more
     * second.
     */
    void stop() {
        if (animating) {
            radiusFraction = 0;
            fadeOutStartTime = AnimationUtils.currentAnimationTimeMillis();
            animating = false;
            hostView.postInvalidate();
        }
    }
}
