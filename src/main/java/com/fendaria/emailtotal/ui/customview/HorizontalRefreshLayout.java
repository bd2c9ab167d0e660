package com.fendaria.emailtotal.ui.customview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

/**
 * A plain View, not a container. It only paints the RippleEffectHelper bar along its top edge.
 */
public class HorizontalRefreshLayout extends View {

    private static final int[] ATTRS = new int[]{
            android.R.attr.enabled
    };

    private RippleEffectHelper progressDrawer;
    private int progressHeight;
    private boolean refreshing = false;

    public HorizontalRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setWillNotDraw(false);
        progressDrawer = new RippleEffectHelper(this);

        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The bar is 4 dp tall, truncated to whole pixels. For example, density 1.5 gives 6 px and
        // density 2.0 gives 8 px.
        progressHeight = (int) (metrics.density * 4);

        // Default enabled state
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        setEnabled(a.getBoolean(0, true));
        a.recycle();
    }

    /**
     * Set the colors used in the progress animation from color resources.
     *
     * @param colorResId1 int id of a color resource
     * @param colorResId2 int id of a color resource
     * @param colorResId3 int id of a color resource
     * @param colorResId4 int id of a color resource
     */
    public void setColorSchemeResources(int colorResId1, int colorResId2,
                                        int colorResId3, int colorResId4) {
        final Resources res = getResources();
        final int colorRes1 = res.getColor(colorResId1);
        final int colorRes2 = res.getColor(colorResId2);
        final int colorRes3 = res.getColor(colorResId3);
        final int colorRes4 = res.getColor(colorResId4);

        progressDrawer.setColors(
                colorRes1,
                colorRes2,
                colorRes3,
                colorRes4
        );
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The bar is painted after the view's own content, so it sits on top.
        progressDrawer.draw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getWidth();
        int childLeft = 0;
        int height = getMeasuredHeight();

        // The bar spans the full width at the top, progressHeight tall, whatever the measured
        // height is.
        progressDrawer.setBounds(childLeft, 0, width, progressHeight);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Set the refreshing state.
     *
     * @param refreshing True if the view should be refreshing.
     */
    public void setRefreshing(boolean refreshing) {
        // Repeating the current state is ignored, so start and stop run only on a real change.
        if (this.refreshing != refreshing) {
            this.refreshing = refreshing;

            if (refreshing) {
                this.progressDrawer.start();

                Log.e("Progress",  "Start" + this.refreshing);
            } else {
                this.progressDrawer.stop();

                Log.e("Progress",  "Stop" + this.refreshing);
            }
        }
    }
}
