/*
 * A LinearLayout fixed to horizontal orientation and wrap-content size, used as one row of
 * recipient chips.
 */
package com.fendaria.emailtotal.ui.customview;

import android.content.Context;
import android.widget.LinearLayout;

public class HorizontalRowLayout extends LinearLayout {
    public HorizontalRowLayout(Context context) {
        super(context);
        this.setOrientation(LinearLayout.HORIZONTAL);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
