package com.cyvelio.lockapp.email.custom.pattern;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvelio.lockapp.email.R;

/**
 * This version of {@link PatternViewWithIndicator} does the same thing as its parent,
 * only with the landscape layout.
 */
public class PatternViewWithIndicatorLanscape extends PatternViewWithIndicator {

    public PatternViewWithIndicatorLanscape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the landscape layout, which needs the same view ids as the portrait one because the
     * parent looks them up.
     */
    @Override
    protected View createLayout() {
        return LayoutInflater.from(getContext()).inflate(
                R.layout.baz_layout_pattern_with_indicator_lanscape, this, true);
    }


}
