/*
 * Shows the same passcode view with indicator but overrides inflateLayout to inflate the landscape
 * layout. The parent constructor calls this override, so that layout must contain every id the
 * parent looks up.
 */
package com.cyvelio.lockapp.email.custom.passcode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvelio.lockapp.email.AppResources;

public class PasscodeViewWithIndicatorLanscape extends PasscodeViewWithIndicator {
	public PasscodeViewWithIndicatorLanscape(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View inflateLayout() {
		return LayoutInflater.from(getContext()).inflate(AppResources.layout.baz_layout_passcode_with_indicator_lanscape, this);
	}
}
