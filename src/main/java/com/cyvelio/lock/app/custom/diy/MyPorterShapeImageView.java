/*
 * Extends the library's PorterImageView so the mask comes from a drawable read from the siShape
 * attribute or set later through setShape. When the mask is a bitmap whose intrinsic size differs
 * from the target, a matrix scales it to fit and centres it, while other drawables are stretched
 * over the full area. onSizeChanged halves the reported size until both sides are at most 200
 * before passing it on.
 */
package com.cyvelio.lock.app.custom.diy;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

import com.github.siyamed.shapeimageview.R;
import com.github.siyamed.shapeimageview.mask.PorterImageView;

public class MyPorterShapeImageView extends PorterImageView {
    private Drawable shapeDrawable;

    /**
     * Set to scaleMatrix when the bitmap needs scaling and null otherwise; paintMaskCanvas uses it
     * only as that signal.
     */
    private Matrix boundsMatrix;
    private Matrix scaleMatrix;

    public MyPorterShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setup(context, attrs, 0);
    }

    private void configureBitmapBounds(int w, int h) {
        this.boundsMatrix = null;
        int intrinsicWidth = this.shapeDrawable.getIntrinsicWidth();
        int intrinsicHeight = this.shapeDrawable.getIntrinsicHeight();
        // A negative intrinsic size counts as matching, so fits is true only when each known side
        // equals the target.
        boolean fits = (intrinsicWidth < 0 || w == intrinsicWidth)
                && (intrinsicHeight < 0 || h == intrinsicHeight);
        if (intrinsicWidth > 0 && intrinsicHeight > 0 && !fits) {
            this.shapeDrawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            // Scaling by the smaller ratio keeps the whole bitmap inside; a 100x50 bitmap in
            // 200x200 gives f = min(2, 4) = 2 and draws at 200x100.
            float f = Math.min(w / (float) intrinsicWidth, h / (float) intrinsicHeight);
            this.scaleMatrix.setScale(f, f);
            // Centres the scaled bitmap with half-up rounding: in that example the x offset is 0
            // and the y offset is (200 - 100) * 0.5 + 0.5 = 50.5, truncated to 50.
            this.scaleMatrix.postTranslate((int) ((w - intrinsicWidth * f) * 0.5f + 0.5f),
                    (int) ((h - intrinsicHeight * f) * 0.5f + 0.5f));
            this.boundsMatrix = this.scaleMatrix;
        }
    }

    private void setup(Context context, AttributeSet attr, int defStyle) {

        if (attr != null) {
            TypedArray a = context.obtainStyledAttributes(attr, R.styleable.ShaderImageView,
                    defStyle, 0);

            // Null when the attribute is absent, and paintMaskCanvas then draws nothing.
            this.shapeDrawable = a.getDrawable(R.styleable.ShaderImageView_siShape);

            a.recycle();
        }

        // Created whether or not attributes were given, because configureBitmapBounds writes into
        // it.
        this.scaleMatrix = new Matrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Log.d("devuser", "w : " + w + " h : " + h);
        // Halves both sides together until neither exceeds 200, keeping the aspect ratio roughly;
        // 800x600 becomes 400x300 and then 200x150, and the old size is halved the same number of
        // times.
        while (w > 200 || h > 200) {
            w /= 2;
            h /= 2;
            oldw /= 2;
            oldh /= 2;
        }
        Log.d("devuser", "w : " + w + " h : " + h);
        try {

            super.onSizeChanged(w, h, oldw, oldh);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void paintMaskCanvas(Canvas canvas, Paint paint, int width, int height) {
        Drawable drawable = this.shapeDrawable;
        if (drawable == null || canvas == null) {
            return;
        }
        if (drawable instanceof BitmapDrawable) {
            configureBitmapBounds(width, height);
            if (boundsMatrix != null) {
                int i = canvas.getSaveCount();
                // restoreToCount with the count taken before save undoes the concat, so later
                // drawing on the canvas is unscaled.
                canvas.save();
                canvas.concat(scaleMatrix);
                this.shapeDrawable.draw(canvas);
                canvas.restoreToCount(i);
                return;
            }
        }

        // Non-bitmap drawables, and bitmaps that already fit, cover the full width by height area.
        this.shapeDrawable.setBounds(0, 0, width, height);
        this.shapeDrawable.draw(canvas);
    }

    public void setShape(int resourceId) {
        // Only replaces the drawable; the new shape shows up when the mask is painted again.
        this.shapeDrawable = getResources().getDrawable(resourceId);
    }
}
