/*
 * ViewPager whose canScroll check, for a TouchImageView child, returns that view's a method called
 * with the negated dx; every other view gets the standard ViewPager check.
 */
package com.zalvevo.emailapp.ui.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.ortiz.touchview.TouchImageView;

public class ExtendedViewPager extends ViewPager {
	public ExtendedViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		if (v instanceof TouchImageView) {
			return ((TouchImageView) v).a(-dx);
		} else {
			return super.canScroll(v, checkV, dx, x, y);
		}
	}
}
