/*
 * Same composite view as DiyViewWithIndicator but with a landscape layout; because the parent
 * constructor calls inflateLayout, this layout must supply every id the parent's initViews looks
 * up.
 */
package com.cyvelio.lock.app.custom.diy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import com.emailapp.email.client.mail.R;


public class DiyViewWithIndicatorLanscape extends DiyViewWithIndicator {
    public DiyViewWithIndicatorLanscape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateLayout() {
        return LayoutInflater.from(this.getContext()).inflate(
                R.layout.baz_layout_diy_view_with_indicator_small_lanscape, this);
    }
}
