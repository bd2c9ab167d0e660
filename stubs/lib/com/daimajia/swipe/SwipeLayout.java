// Stand-in for daimajia AndroidSwipeLayout (not served): a row whose last child (the surface) is
// dragged sideways to uncover the child before it (the bottom view) at the drag edge; released past
// half way (or flung) it opens, else it closes.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    public enum DragEdge {
        Left,
        Right
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final ViewDragHelper dragHelper;
    private final float minFlingVelocity;
    private DragEdge dragEdge = DragEdge.Right;
    private boolean swipeEnabled = true;
    private boolean rightSwipeEnabled = true;
    /** Horizontal offset of the surface: 0 closed, minus (edge Right) or plus (edge Left) the bottom width open. */
    private int offset;
    private boolean open;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }

    public void setRightSwipeEnabled(boolean enabled) {
        this.rightSwipeEnabled = enabled;
    }

    public void setDragEdge(DragEdge edge) {
        if (edge != dragEdge) {
            dragEdge = edge;
            close(false);
            requestLayout();
        }
    }

    public void open(boolean smooth) {
        moveTo(true, smooth);
    }

    public void close() {
        close(true);
    }

    public void close(boolean smooth) {
        moveTo(false, smooth);
    }

    private boolean canSwipe() {
        return swipeEnabled && getChildCount() >= 2
                && (dragEdge != DragEdge.Right || rightSwipeEnabled);
    }

    private View surface() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View bottom() {
        return getChildCount() < 2 ? null : getChildAt(getChildCount() - 2);
    }

    private int openOffset() {
        View bottom = bottom();
        int width = bottom == null ? 0 : bottom.getMeasuredWidth();
        return dragEdge == DragEdge.Right ? -width : width;
    }

    private void moveTo(boolean toOpen, boolean smooth) {
        View surface = surface();
        if (surface == null) {
            return;
        }
        int target = toOpen ? openOffset() : 0;
        if (smooth && isLaidOut()) {
            if (dragHelper.smoothSlideViewTo(surface, getPaddingLeft() + target, surface.getTop())) {
                ViewCompat.postInvalidateOnAnimation(this);
            } else {
                settled();
            }
        } else {
            // At once; before the first layout the bottom width is not known, onLayout applies it.
            dragHelper.abort();
            if (toOpen && !open) {
                for (SwipeListener l : new ArrayList<>(listeners)) l.onStartOpen(this);
            }
            offset = target;
            surface.offsetLeftAndRight(getPaddingLeft() + offset - surface.getLeft());
            setOpen(toOpen);
        }
    }

    /** Once the surface has come to rest. */
    private void settled() {
        setOpen(offset != 0);
    }

    private void setOpen(boolean nowOpen) {
        if (nowOpen != open) {
            open = nowOpen;
            for (SwipeListener l : new ArrayList<>(listeners)) {
                if (open) l.onOpen(this);
                else l.onClose(this);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View surface = surface();
        View under = bottom();
        if (surface == null) {
            return;
        }
        if (open && dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            offset = openOffset();
        }
        if (under != null) {
            int w = under.getMeasuredWidth();
            int t = under.getTop();
            int x = dragEdge == DragEdge.Right ? getWidth() - getPaddingRight() - w : getPaddingLeft();
            // In this stub the bottom view stays fixed at the drag edge and is only uncovered as
            // the surface moves, unlike the library's default PullOut mode, where it slides in
            // with the surface.
            under.layout(x, t, x + w, t + under.getMeasuredHeight());
        }
        surface.offsetLeftAndRight(getPaddingLeft() + offset - surface.getLeft());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canSwipe()) {
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canSwipe()) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return canSwipe() && child == surface();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return Math.abs(openOffset());
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int min = getPaddingLeft() + Math.min(0, openOffset());
            int max = getPaddingLeft() + Math.max(0, openOffset());
            return Math.max(min, Math.min(max, left));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            int newOffset = left - getPaddingLeft();
            if (offset == 0 && newOffset != 0 && !open) {
                for (SwipeListener l : new ArrayList<>(listeners)) l.onStartOpen(SwipeLayout.this);
            }
            offset = newOffset;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int full = openOffset();
            // Velocity toward the open side is positive for edge Left, negative for edge Right.
            float towardOpen = full < 0 ? -xvel : xvel;
            boolean openIt = towardOpen > minFlingVelocity
                    || (towardOpen >= -minFlingVelocity && Math.abs(offset) > Math.abs(full) / 2);
            dragHelper.settleCapturedViewAt(getPaddingLeft() + (openIt ? full : 0), releasedChild.getTop());
            ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_DRAGGING && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            } else if (state == ViewDragHelper.STATE_IDLE) {
                settled();
            }
        }
    }
}
