/*
 * Combines a PasscodeView and a PasscodeStatusView from one inflated layout and links them so the
 * indicator follows the keypad. It registers itself as the keypad's cancel listener, so cancel
 * clears the indicator. The forgot-password button is underlined and forwards clicks to a
 * ForgotPasswordListener. The fingerprint guide is hidden when FingerprintSupport reports no
 * fingerprint support. setPasswordLength keeps the keypad and the indicator on the same length.
 */
package com.cyvelio.lockapp.email.custom.passcode;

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

import com.cyvelio.lockapp.email.AppResources;
import com.cyvelio.lockapp.email.custom.ForgotPasswordListener;
import com.cyvelio.lockapp.email.custom.PasscodeInputListener;
import com.cyvelio.lockapp.email.theme.model.PasscodeTheme;
import com.cyvelio.lockapp.email.util.FingerprintSupport;

public class PasscodeViewWithIndicator extends RelativeLayout implements PasscodeView.CancelClickListener {
	PasscodeView passcodeView;
	PasscodeStatusView statusView;
	Button forgotPassButton;
	TextView fingerPrintGuide;
	ImageView imvAppLocked;
	private ForgotPasswordListener passwordCheckListener;
	private boolean hideIconAndBtn = false;

	public PasscodeViewWithIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
		setupListeners();
	}

	public void setOnPasswordCheckListener(ForgotPasswordListener listener) {
		this.passwordCheckListener = listener;
	}

	/**
	 * Passing true hides the lock icon and the forgot-password button. Passing false does not show
	 * them again.
	 */
	public void setAlwaysHideIconAndBtnForgotPass(boolean hide) {
		this.hideIconAndBtn = hide;
		if (this.hideIconAndBtn) {
			if (imvAppLocked != null)
				imvAppLocked.setVisibility(View.INVISIBLE);
			if (forgotPassButton != null)
				forgotPassButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Called from the constructor. Overriding it changes the layout used for every lookup in
	 * initViews.
	 */
	protected View inflateLayout() {
		return LayoutInflater.from(getContext())
				.inflate(AppResources.layout.baz_layout_passcode_with_indicator, this);
	}

	private void initViews() {
		View view = inflateLayout();
        passcodeView = (PasscodeView) view.findViewById(AppResources.id.passcode_view_passcode_view_with_indicator);
        statusView = (PasscodeStatusView) view.findViewById(AppResources.id.passcode_status_view);
		statusView.setupWithPassCodeView(passcodeView);
		statusView.setText("");
		imvAppLocked = (ImageView) view.findViewById(AppResources.id.imv_app_locked);
		fingerPrintGuide = (TextView) view.findViewById(AppResources.id.tv_guide_finger_print);
		if (!FingerprintSupport.isAvailable(getContext()))
			fingerPrintGuide.setVisibility(INVISIBLE);
		forgotPassButton = (Button) view.findViewById(AppResources.id.btn_forgot_pass);
		// OR-ing the flag adds the underline and keeps the existing paint flags.
		forgotPassButton.setPaintFlags(forgotPassButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		forgotPassButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Does nothing when no listener has been set.
				if (passwordCheckListener != null)
					passwordCheckListener.onForgotPassword();
			}
		});
	}

	public void setIconAppLocked(Drawable icon) {
		imvAppLocked.setImageDrawable(icon);
	}

	public View getIconAppLocked() {
		return imvAppLocked;
	}

	private void setupListeners() {
		// On cancel, PasscodeView clears its digits first and then calls onCancelClick here.
		passcodeView.setOnClickCancelListener(this);
	}

	/**
	 * Adds rather than replaces: each call registers one more listener, and earlier listeners
	 * stay.
	 */
	public void setOnPasswordListener(PasscodeInputListener listener) {
		passcodeView.addPasswordListener(listener);
	}

	public void setTheme(PasscodeTheme theme) {
        passcodeView.setTheme(theme);
        statusView.setTheme(theme);
	}

	@Override
	public void onCancelClick() {
        statusView.clearIndicator();
	}

	/**
	 * The keypad dispatches at this length and the indicator displays it, so both get the same
	 * value.
	 */
	public void setPasswordLength(int length) {
        passcodeView.setMaxLength(length);
        statusView.setLength(length);
	}

	public void setConfirmButtonVisible(boolean visible) {
        passcodeView.setConfirmButtonVisible(visible);
	}
}
