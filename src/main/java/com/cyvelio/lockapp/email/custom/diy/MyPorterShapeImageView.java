/*
 * Paints the mask for the library's PorterImageView from a replaceable shape drawable. Bitmap
 * shapes are scaled to fit and centred with a matrix, and any other drawable is stretched to the
 * mask size. Sizes above 200 pixels are halved before the superclass allocates its mask.
 */
package com.cyvelio.lockapp.email.custom.diy;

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


    private Drawable shape;
    private Matrix matrix;
    private Matrix bitmapMatrix;

    public MyPorterShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readShape(context, attrs,0);
    }

    /**
     * Reads the siShape attribute from the library's styleable. The matrix is created even when
     * there are no attributes, because updateBitmapMatrix always writes to it.
     */
    private void readShape(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShaderImageView, defStyleAttr, 0);

            shape = a.getDrawable(R.styleable.ShaderImageView_siShape);

            a.recycle();
        }

        matrix = new Matrix();
    }

    @Override
    protected void paintMaskCanvas(Canvas canvas, Paint paint, int width, int height) {
        if (shape != null && canvas != null) {
            if (shape instanceof BitmapDrawable) {
                // Sets bitmapMatrix to a fit matrix, or null when no scaling is needed. A null
                // result falls through to stretching the shape over the full area.
                updateBitmapMatrix(width, height);

                if (bitmapMatrix != null) {
                    // Saving and restoring to the recorded count undoes the concatenated matrix,
                    // so the canvas state does not leak to later drawing.
                    int count = canvas.getSaveCount();
                    canvas.save();
                    canvas.concat(matrix);

                    shape.draw(canvas);

                    canvas.restoreToCount(count);

                    return;
                }
            }

            shape.setBounds(0, 0, width, height);
            shape.draw(canvas);
        }
    }

    private void updateBitmapMatrix(int width, int height) {
        bitmapMatrix = null;
        final int drawableWidth = shape.getIntrinsicWidth();
        final int drawableHeight = shape.getIntrinsicHeight();

        //check if we really need to resize the image with the matrix
        boolean skipScaling = drawableWidth <= 0 || drawableHeight <= 0 || (width == drawableWidth && height == drawableHeight);

        if (!skipScaling) {
            shape.setBounds(0, 0, drawableWidth, drawableHeight);
            float scale;

            // Example: a 50x50 shape on a 200x100 mask gets scale min(4, 2) = 2. It is then offset
            // by (200 - 100) * 0.5 + 0.5 = 50.5, stored as 50, on x and by 0 on y.
            scale = Math.min((float) width / (float) drawableWidth,
                    (float) height / (float) drawableHeight);
            matrix.setScale(scale, scale);


            // Center the image
            int redundantYSpace = (int) (((float) height - (scale * (float) drawableHeight)) * 0.5f + 0.5f);
            int redundantXSpace = (int) (((float) width - (scale * (float) drawableWidth)) * 0.5f + 0.5f);

            matrix.postTranslate(redundantXSpace, redundantYSpace);
            bitmapMatrix = matrix;

        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Log.d("ShapeDebug", "w : "+w+" h : "+h);
        // Shrink the size to keep the mask bitmaps small
        while (w> 200 || h>200){
            w/= 2;
            h/= 2;
            oldh/=2;
            oldw/=2;
        }
        Log.d("ShapeDebug", "w : "+w+" h : "+h);
        try {
            // Errors from the superclass, including running out of memory, are printed and not
            // passed on.
            super.onSizeChanged(w, h, oldw, oldh);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the shape that paintMaskCanvas draws.
     */
    public void setShape(int shapeDrawble){
        shape = getResources().getDrawable(shapeDrawble);
    }

}
