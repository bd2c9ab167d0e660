/*
 * Combines a PasscodeView keypad and a PasscodeStatusView from one inflated layout, links the
 * status indicator to the keypad and forwards password length, theme, confirm visibility and
 * listeners to them. It registers itself as the keypad's cancel listener, so a cancel re-themes
 * the indicator icons. It also holds a lock icon, a fingerprint guide text hidden when fingerprint
 * is not ready, and an underlined forgot-password button. Subclasses change only the layout
 * through inflateLayout, which the constructor calls, so any replacement layout must contain the
 * same view ids.
 */
package com.cyvelio.lock.app.custom.passcode;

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

import themes.PasscodeTheme;

/**
 * Hiển thị các chấm password + confirm button
 *
 */
public class PasscodeViewWithIndicator extends RelativeLayout implements
		PasscodeView.OnCancelListener {
	PasscodeStatusView statusView;
	PasscodeView passcodeView;
	/**
	 * Records the last value given to the setter; visibility changes happen only inside that
	 * setter.
	 */
	private boolean alwaysHide = false;
	ImageView lockIcon;
	Button forgotButton;
	TextView messageText;

	public PasscodeViewWithIndicator(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		// initViews must run first because bindCancel dereferences passcodeView.
		initViews();
		bindCancel();
	}

	private void bindCancel() {
		this.passcodeView.setOnClickCancelListener(this);
	}

	private void initViews() {
		// Inflating with this as root returns this view, so the lookups below search this layout;
		// an overriding layout must provide every id used here.
		View localView = inflateLayout();
		this.passcodeView = ((PasscodeView) localView
				.findViewById(R.id.passcode_view_passcode_view_with_indicator));

		this.statusView = ((PasscodeStatusView) localView
				.findViewById(R.id.passcode_status_view));

		this.statusView.setupWithPassCodeView(this.passcodeView);
		// Starting with empty text makes the status watcher keep the indicator visible.
		this.statusView.setText("");
		this.lockIcon = ((ImageView) localView.findViewById(R.id.imv_app_locked));

		this.messageText= ((TextView) localView.findViewById(R.id.tv_guide_finger_print));
		if (!FingerprintReadiness.isFingerprintReady(getContext())) {
			// INVISIBLE rather than GONE keeps the guide text's space in the layout.
			this.messageText.setVisibility(View.INVISIBLE);
		}
		this.forgotButton = ((Button) localView.findViewById(R.id.btn_forgot_pass));
		// ORing the underline flag keeps the button's existing paint flags.
		this.forgotButton.setPaintFlags(forgotButton.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		this.forgotButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The forgot-password click has no action here.
			}
		});
	}

	@Override
	public void onCancel() {
		this.statusView.resetIndicator();
	}

	protected View inflateLayout() {
		return LayoutInflater.from(getContext()).inflate(R.layout.baz_layout_passcode_with_indicator, this);
	}

	public View getIconAppLocked() {
		return this.lockIcon;
	}

	public void setAlwaysHideIconAndBtnForgotPass(boolean alwaysHide) {
		this.alwaysHide = alwaysHide;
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

	public void setConfirmButtonVisible(boolean visible) {
		this.passcodeView.setConfirmButtonVisible(visible);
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

	/**
	 * Adds rather than replaces, so each call registers one more listener on the keypad.
	 */
	public void setOnPasswordListener(BackPressListener listener) {
		this.passcodeView.addListener(listener);
	}

	/**
	 * The same length drives the keypad's auto-submit count and the indicator.
	 */
	public void setPasswordLength(int length) {
		this.passcodeView.setMaxLength(length);
		this.statusView.setLength(length);
	}

	public void setTheme(PasscodeTheme theme) {
		this.passcodeView.setTheme(theme);
		this.statusView.setTheme(theme);
	}

}
