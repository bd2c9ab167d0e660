// Stand-in for TouchImageView (MikeOrtiz, not served): an ImageView that fits its image, zooms it
// with two fingers (up to 4x) or a double tap, pans it when zoomed, and tells a pager whether it can
// still scroll sideways.
package com.ortiz.touchview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageView extends AppCompatImageView {

    private static final float MAX_ZOOM = 4f;
    private static final float DOUBLE_TAP_ZOOM = 2f;

    private final Matrix imageMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float zoom = 1f;
    private float lastX;
    private float lastY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The zoom jumps at once, where TouchImageView animates the double-tap zoom.
                if (zoom > 1f) {
                    fit();
                } else {
                    zoomBy(DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fit();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** Whole image in view, centred, as FIT_CENTER shows it. */
    private void fit() {
        if (imageMatrix == null) {
            return; // the super constructor sets the android:src image before this view's fields exist
        }
        zoom = 1f;
        imageMatrix.reset();
        Drawable d = getDrawable();
        int vw = getWidth();
        int vh = getHeight();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            imageMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(imageMatrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float target = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
        factor = target / zoom;
        zoom = target;
        imageMatrix.postScale(factor, factor, focusX, focusY);
        keepInView();
    }

    /** Centres the image on an axis where it is smaller than the view, else keeps the view covered. */
    private void keepInView() {
        RectF r = imageRect();
        if (r != null) {
            imageMatrix.postTranslate(correction(r.left, r.right, getWidth()), correction(r.top, r.bottom, getHeight()));
        }
        setImageMatrix(imageMatrix);
    }

    private static float correction(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    private RectF imageRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        imageMatrix.mapRect(r);
        return r;
    }

    /** Negative direction: is there more image to the left; positive: to the right. */
    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF r = imageRect();
        if (r == null || zoom <= 1f) {
            return false;
        }
        return direction < 0 ? r.left < -1f : r.right > getWidth() + 1f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            // Panning tracks the finger only; no fling follows a release, unlike TouchImageView,
            // which keeps a flung image moving.
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && zoom > 1f) {
                    imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepInView();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            default:
                break;
        }
        return true;
    }
}
