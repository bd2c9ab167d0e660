/*
 * Shows the same fingerprint lock view but overrides inflateLayout to inflate the landscape
 * layout. The parent constructor calls this override, so that layout must contain every id the
 * parent looks up.
 */
package com.cyvelio.lockapp.email.custom.fingerprint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvelio.lockapp.email.AppResources;

public class FingerPrintViewWithIndicatorLanscape extends FingerPrintViewWithIndicator {

	public FingerPrintViewWithIndicatorLanscape(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View inflateLayout() {
		return LayoutInflater.from(getContext())
				.inflate(AppResources.layout.baz_layout_fingerprint_lock_lanscape, this);
	}
}
