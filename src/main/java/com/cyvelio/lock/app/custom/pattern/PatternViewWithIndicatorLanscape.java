package com.cyvelio.lock.app.custom.pattern;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import res.LayoutIds;

public class PatternViewWithIndicatorLanscape extends PatternViewWithIndicator {
  public PatternViewWithIndicatorLanscape(Context paramContext,
      AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
  }

  @Override
  protected View inflateLayout() {
    // The landscape layout must provide the same view ids that the base class looks up after
    // inflating.
    return LayoutInflater.from(getContext()).inflate(
        LayoutIds.patternViewWithIndicatorLandscape, this, true);
  }
}
