/*
 * Same indicator behaviour as IndicatorView with a smaller layout; the parent constructor calls
 * the overridden inflateLayout, so the small layout must carry the ids the parent looks up.
 */
package com.cyvelio.lock.app.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import com.emailapp.email.client.mail.R;


public class IndicatorViewSmall extends IndicatorView {
    public IndicatorViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.baz_layout_password_indicator_small, this);
    }
}
