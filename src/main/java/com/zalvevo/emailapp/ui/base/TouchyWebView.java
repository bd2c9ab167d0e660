/*
 * A WebView that decides, on every touch and overscroll, whether its parent may intercept the
 * gesture. It counts the fingers currently down. While exactly two are down, a pinch, it always
 * keeps the gesture. Otherwise it hands control to the parent when the content fits inside the
 * view, or, after an overscroll, when scrolling is clamped at an edge. The Log.d calls only print
 * scroll metrics.
 */
package com.zalvevo.emailapp.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebView;

public class TouchyWebView extends WebView {
    /**
     * The number of fingers down, counted from touch events. ACTION_CANCEL resets it to 0 so a
     * lost gesture cannot leave it stuck.
     */
    private int pointerCount;

    public TouchyWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        pointerCount = 0;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent evt) {
        // ACTION_MASK strips the pointer-index bits, so POINTER_DOWN and POINTER_UP match for any
        // finger and not just the first.
        switch (evt.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                pointerCount++;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                pointerCount--;
                break;
            case MotionEvent.ACTION_CANCEL:
                pointerCount = 0;
                break;
        }
        Log.d("MailDebug", "onTouchEvent computeVerticalScrollRange : " + computeVerticalScrollRange());
        Log.d("MailDebug", "onTouchEvent getMeasuredHeight : " + getMeasuredHeight());
        Log.d("MailDebug", "onTouchEvent getScrollY : " + getScrollY());
        Log.d("MailDebug", "onTouchEvent computeHorizontalScrollRange : " + computeHorizontalScrollRange());
        Log.d("MailDebug", "onTouchEvent getMeasuredWidth : " + getMeasuredWidth());
        Log.d("MailDebug", "onTouchEvent getScrollX: " + getScrollX());

        // Two pointers down: keep the parent from taking the gesture
        if (pointerCount == 2) {
            requestDisallowInterceptTouchEvent(true);
        }else {
            // When content fits in both directions, for example a vertical range of 800 in a view
            // 1000 tall, there is nothing to scroll, so the parent may take the gesture. If either
            // direction overflows, the view keeps it.
            if (this.computeVerticalScrollRange() <= this.getMeasuredHeight()
                    && this.computeHorizontalScrollRange() <= this.getMeasuredWidth()) {
                requestDisallowInterceptTouchEvent(false);
            }else {
                requestDisallowInterceptTouchEvent(true);
            }
        }
        // The superclass still handles scrolling and zooming after the intercept decision has been
        // made.
        return super.onTouchEvent(evt);
    }

    @Override
    protected void onOverScrolled(
            final int scrollX,
            final int scrollY,
            final boolean clampedX,
            final boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        Log.d("MailDebug", "onOverScrolled computeVerticalScrollRange : " + computeVerticalScrollRange());
        Log.d("MailDebug", "onOverScrolled getMeasuredHeight : " + getMeasuredHeight());
        Log.d("MailDebug", "onOverScrolled scrollY : " + scrollY);
        Log.d("MailDebug", "onOverScrolled computeHorizontalScrollRange : " + computeHorizontalScrollRange());
        Log.d("MailDebug", "onOverScrolled getMeasuredWidth : " + getMeasuredWidth());
        Log.d("MailDebug", "onOverScrolled scrollX : " + scrollX);
        Log.d("MailDebug", "onOverScrolled clampedX : " + clampedX);
        Log.d("MailDebug", "onOverScrolled clampedY : " + clampedY);

        if (pointerCount == 2) {
            requestDisallowInterceptTouchEvent(true);
        }else {
            // The gesture stays captured only when there is room to scroll further along both axes
            // and neither offset is 0. For example, a vertical range of 2000, a height of 1000 and
            // scrollY 500 gives 2000 > 1500, which is true for the vertical test.
            if (this.computeVerticalScrollRange() > getMeasuredHeight() + scrollY
                    && this.computeHorizontalScrollRange() > getMeasuredWidth() + scrollX
                    && scrollX != 0
                    && scrollY != 0) {
                requestDisallowInterceptTouchEvent(true);
            }else {
                // When scrolling is clamped at an edge, the parent may take over. If neither axis
                // is clamped, no new request is made and the previous one stands.
                if (clampedX || clampedY) {
                    requestDisallowInterceptTouchEvent(false);
                }
            }
        }
    }
}
