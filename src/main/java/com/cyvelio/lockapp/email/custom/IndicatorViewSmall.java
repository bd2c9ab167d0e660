/*
 * Reuses all of IndicatorView's behaviour with a smaller indicator layout.
 */
package com.cyvelio.lockapp.email.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.cyvelio.lockapp.email.AppResources;

public class IndicatorViewSmall extends IndicatorView
{

    public IndicatorViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called from IndicatorView's constructor, so this layout must contain the same view ids.
     */
    @Override
    public void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(AppResources.Layouts.baz_layout_password_indicator_small,this);
    }
}
