package com.cyvelio.lock.app.custom.passcode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import res.LayoutIds;

public class PasscodeViewWithIndicatorLanscape extends PasscodeViewWithIndicator {
  public PasscodeViewWithIndicatorLanscape(Context paramContext,
      AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
  }

  @Override
  protected View inflateLayout() {
	// The landscape layout must contain the same view ids, because the base class looks them all
	// up after inflating.
	return LayoutInflater.from(getContext()).inflate(LayoutIds.passcodeViewWithIndicatorLandscape , this);
  }
}
