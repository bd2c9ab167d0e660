/*
 * View that draws a RefreshProgressBar as a strip across its top edge. The constructor sizes the
 * strip to 4 dp and reads the enabled attribute. onLayout sets the strip's bounds to the full
 * width, and draw paints it after the view's own content. setRefreshing starts or stops the bar
 * only when the flag actually changes.
 */
package com.zalvevo.emailapp.ui.customview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class HorizontalRefreshLayout extends View {
	private RefreshProgressBar progress;
	private int progressHeight;


	private static final int[] ENABLED_ATTRS = new int[]{
			android.R.attr.enabled
	};

	private boolean refreshing = false;

	public HorizontalRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		progress = new RefreshProgressBar(this);
		float density = getResources().getDisplayMetrics().density;
		// 4 dp converted to pixels and truncated; e.g. a density of 2.75 gives 11 px.
		progressHeight = (int) (4 * density);
		final TypedArray a = context.obtainStyledAttributes(attrs, ENABLED_ATTRS);
		// Index 0 matches the single entry of ENABLED_ATTRS, and the view is enabled by default.
		setEnabled(a.getBoolean(0, true));
		a.recycle();
	}

	public void setColorSchemeColors(int color1, int color2, int color3, int color4) {
		Resources res = getResources();
		// The arguments are color resource ids; they are resolved to color values here before
		// being passed to the progress bar.
		int color11 = res.getColor(color1);
		int color21 = res.getColor(color2);
		int color31 = res.getColor(color3);
		int color41 = res.getColor(color4);
		progress.setColorScheme(color11, color21, color31, color41);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		progress.draw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int w = getWidth();
		int h = getMeasuredHeight();
		progress.setBounds(0, 0, w, progressHeight);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setRefreshing(boolean refreshing) {
		if (this.refreshing != refreshing) {
			this.refreshing = refreshing;
			if (this.refreshing) {
				progress.start();
				Log.e("Progress", "Start" + this.refreshing);
			} else {
				progress.stop();
				Log.e("Progress","Stop" + this.refreshing);
			}
		}
	}
}
