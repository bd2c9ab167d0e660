/*
 * Provides the same composite view with a landscape layout.
 */
package com.cyvelio.lockapp.email.custom.diy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvelio.lockapp.email.AppResources;

public class DiyViewWithIndicatorLanscape extends DiyViewWithIndicator{
    public DiyViewWithIndicatorLanscape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called from the parent constructor, so the landscape layout must contain every id the parent
     * looks up.
     */
    @Override
    public View inflateLayout() {
        return LayoutInflater.from(getContext()).inflate(AppResources.Layouts.baz_layout_diy_view_with_indicator_small_lanscape, this);

    }
}
