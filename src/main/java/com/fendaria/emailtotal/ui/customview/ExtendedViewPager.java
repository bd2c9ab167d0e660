package com.fendaria.emailtotal.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ortiz.touchview.TouchImageView;

/**
 * ExtendedViewPager is a ViewPager variant that lets TouchImageView children decide
 * horizontal scrolling before the pager handles the swipe.
 */
public class ExtendedViewPager extends ViewPager {

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * TouchImageView children answer through canScrollHorizontally, with dx negated. Every other view falls through to
     * the pager's own check.
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof TouchImageView) {
            return ((TouchImageView) v).canScrollHorizontally(-dx);
        } else {
            return super.canScroll(v, checkV, dx, x, y);
        }
    }
}
