/*
 * Landscape form of the pattern screen that only swaps the inflated layout; since the superclass
 * constructor calls inflateLayout, that layout must hold the same view ids as the portrait one.
 */
package com.cyvelio.lock.app.custom.pattern;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import com.emailapp.email.client.mail.R;


public class PatternViewWithIndicatorLanscape extends PatternViewWithIndicator {
  public PatternViewWithIndicatorLanscape(Context context,
      AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected View inflateLayout() {
    return LayoutInflater.from(getContext()).inflate(
        R.layout.baz_layout_pattern_with_indicator_lanscape, this, true);
  }
}
