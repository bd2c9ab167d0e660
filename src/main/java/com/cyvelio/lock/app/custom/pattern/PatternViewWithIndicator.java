/*
 * Wraps a PatternView with a lock icon, a fingerprint guide text hidden when fingerprint is not
 * ready, and an underlined forgot-password button, all from one inflated layout. The password
 * listener and theme are passed straight to the pattern view. Subclasses change only the layout
 * through inflateLayout, which the constructor calls, so a replacement layout needs the same view
 * ids.
 */
package com.cyvelio.lock.app.custom.pattern;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.emailapp.email.client.mail.R;

import app.callback.BackPressListener;
import app.callback.OnPasswordCheckListener;

import app.fingerprint.FingerprintReadiness;

import themes.PatternTheme;

public class PatternViewWithIndicator extends RelativeLayout {
	PatternView patternView;
	ImageView lockIcon;
	Button forgotButton;
	TextView messageText;
	/**
	 * Records the last value given to the setter; visibility changes happen only inside that
	 * setter.
	 */
	private boolean hideIcon = false;

	public PatternViewWithIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
		initListeners();
	}

	private void initViews() {
		View localView = inflateLayout();
		this.patternView = ((PatternView) localView.findViewById(R.id.pv_pattern_view));
		this.lockIcon = ((ImageView) localView.findViewById(R.id.imv_app_locked));
		this.messageText = ((TextView) localView
				.findViewById(R.id.tv_guide_finger_print));
		if (!FingerprintReadiness.isFingerprintReady(getContext())) {
			// INVISIBLE rather than GONE keeps the guide text's space in the layout.
			this.messageText.setVisibility(View.INVISIBLE);
		}
		this.forgotButton = ((Button) localView.findViewById(R.id.btn_forgot_pass));
		// ORing the underline flag keeps the button's existing paint flags.
		this.forgotButton.setPaintFlags(forgotButton.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		this.forgotButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The forgot-password click has no action here.
			}
		});
	}

	private void initListeners() {

	}

	protected View inflateLayout() {
		// With attachToRoot true this returns this view, so the lookups in initViews search this
		// layout.
		return LayoutInflater.from(getContext()).inflate(R.layout.baz_layout_pattern_with_indicator, this, true);
	}

	public View getIconAppLocked() {
		return this.lockIcon;
	}

	public void setAlwaysHideIconAndBtnForgotPass(boolean alwaysHide) {
		this.hideIcon = alwaysHide;
		// Passing false changes nothing, so icon and button stay hidden once hidden.
		if (alwaysHide) {
			if (this.lockIcon != null) {
				this.lockIcon.setVisibility(View.INVISIBLE);
			}
			if (this.forgotButton != null) {
				this.forgotButton.setVisibility(View.INVISIBLE);
			}
		}
	}

	public void setIconAppLocked(Drawable drawable) {
		this.lockIcon.setImageDrawable(drawable);
	}

	/**
	 * The listener is ignored.
	 */
	public void setOnPasswordCheckListener(
			OnPasswordCheckListener listener) {
	}

	public void setOnPasswordListener(BackPressListener listener) {
		// Replaces the pattern view's single listener, so only the last one set is notified.
		this.patternView.setOnPasswordListener(listener);
	}

	public void setTheme(PatternTheme theme) {
		this.patternView.setTheme(theme);
	}
}
