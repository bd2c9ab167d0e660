/*
 * WebView that decides, on each touch and over-scroll, whether its parent may intercept touches.
 * It counts the pointers currently down. With two pointers down it always keeps the gesture for
 * itself. Otherwise it keeps the gesture while content overflows the view and hands it back at
 * clamped edges. onTouchEvent updates the pointer count that onOverScrolled also reads, so the two
 * must stay consistent.
 */
package com.fendaria.emailtotal.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebView;

public class TouchyWebView extends WebView {
    /**
     * Down events increment the count and up events decrement it; ACTION_CANCEL resets it to 0.
     */
    private int pointerCount = 0;

    public TouchyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        int webviewVerticalScrollRange = computeVerticalScrollRange();
        Log.d("TouchyWebView", "onOverScrolled computeVerticalScrollRange : " + webviewVerticalScrollRange);
        Log.d("TouchyWebView", "onOverScrolled getMeasuredHeight : " + getMeasuredHeight());
        Log.d("TouchyWebView", "onOverScrolled scrollY : " + scrollY);

        int webviewHorizontalScrollRange = computeHorizontalScrollRange();
        Log.d("TouchyWebView", "onOverScrolled computeHorizontalScrollRange : " + webviewHorizontalScrollRange);
        Log.d("TouchyWebView", "onOverScrolled getMeasuredWidth : " + getMeasuredWidth());
        Log.d("TouchyWebView", "onOverScrolled scrollX : " + scrollX);

        Log.d("TouchyWebView", "onOverScrolled clampedX : " + clampedX);
        Log.d("TouchyWebView", "onOverScrolled clampedY : " + clampedY);

        // Two fingers down means a pinch, so the parent is blocked from stealing it.
        if (pointerCount == 2) {
            this.requestDisallowInterceptTouchEvent(true);
        } else if (webviewVerticalScrollRange > getMeasuredHeight() + scrollY
                && webviewHorizontalScrollRange > getMeasuredWidth() + scrollX
                && scrollX != 0 && scrollY != 0) {
            // Reached only when scrolled away from zero on both axes with more content left on
            // both. For example, range 2000, height 800 and scrollY 500 pass the vertical check.
            this.requestDisallowInterceptTouchEvent(true);
        } else if (clampedX || clampedY) {
            requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Masking strips the pointer-index bits, so ACTION_POINTER_DOWN for a second finger still
        // matches.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                pointerCount++;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                pointerCount--;
                break;
            case MotionEvent.ACTION_DOWN:
                pointerCount++;
                break;
            case MotionEvent.ACTION_CANCEL:
                pointerCount = 0;
                break;
            case MotionEvent.ACTION_OUTSIDE:
                break;
            case MotionEvent.ACTION_UP:
                pointerCount--;
        }
        int webviewVerticalScrollRange = computeVerticalScrollRange();
        Log.d("TouchyWebView", "onTouchEvent computeVerticalScrollRange : " + webviewVerticalScrollRange);
        Log.d("TouchyWebView", "onTouchEvent getMeasuredHeight : " + getMeasuredHeight());
        Log.d("TouchyWebView", "onTouchEvent getScrollY : " + getScrollY());

        int webviewHorizontalScrollRange = computeHorizontalScrollRange();
        Log.d("TouchyWebView", "onTouchEvent computeHorizontalScrollRange : " + webviewHorizontalScrollRange);
        Log.d("TouchyWebView", "onTouchEvent getMeasuredWidth : " + getMeasuredWidth());
        Log.d("TouchyWebView", "onTouchEvent getScrollX: " + getScrollX());
        // Same pinch rule as in onOverScrolled, applied on every touch event.
        if (pointerCount == 2) {
            this.requestDisallowInterceptTouchEvent(true);
        } else if (webviewVerticalScrollRange <= getMeasuredHeight()
                && webviewHorizontalScrollRange <= getMeasuredWidth()) {
            // Content fits in both directions, so the WebView has nothing to scroll and the parent
            // may handle the drag.
            this.requestDisallowInterceptTouchEvent(false);
        } else {
            // Content overflows on at least one axis, so the WebView keeps the gesture.
            this.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
    }

}
