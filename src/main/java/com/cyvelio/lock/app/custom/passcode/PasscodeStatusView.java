/*
 * Shows a status text line above a password indicator and forwards length, theme, confirm-button
 * visibility and setup mode to that indicator. A text watcher on the status text hides the
 * indicator while any text is shown and shows it again when the text is empty, so setText and
 * clear() also switch the indicator. The length field keeps the last value given to setLength. The
 * constructor must finish before any setter is called, because every setter dereferences views
 * looked up in initViews.
 */
package com.cyvelio.lock.app.custom.passcode;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvelio.lock.app.custom.IndicatorView;
import com.emailapp.email.client.mail.R;

import themes.PasscodeTheme;

public class PasscodeStatusView extends RelativeLayout {
	private IndicatorView indicator;
	/**
	 * Only setLength writes this; it starts at 0 until a length is set, and getLength returns it
	 * unchanged.
	 */
	public int length = 0;
	private TextView statusText;
	private PasscodeTheme theme;

	public PasscodeStatusView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		// initViews must run before setupTextWatcher, which attaches the watcher to statusText and
		// would fail on a null view.
		init(attrs);
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.baz_layout_passcode_status_view, this);
		this.statusText = ((TextView) findViewById(R.id.tv_passcode_status_view_state));
		this.indicator = ((IndicatorView) findViewById(R.id.indicator_view_passcode_status));
	}

	private void init(AttributeSet attrs) {
		initViews();
		setupTextWatcher();
	}

	private void setupTextWatcher() {
		this.statusText.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s,
					int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s,
					int start, int before, int count) {
				// The indicator is INVISIBLE whenever status text is shown, so it keeps its
				// layout space. It becomes VISIBLE again once the text is emptied, for example
				// by clear().
				if (s.length() != 0) {
					PasscodeStatusView.this.indicator.setVisibility(INVISIBLE);
					// Re-theming the icons when text appears means the indicator comes back with
					// themed icons once the text is cleared.
					PasscodeStatusView.this.indicator.applyThemeToAllIcons();
				} else {
					PasscodeStatusView.this.indicator.setVisibility(VISIBLE);
				}

			}
		});
	}

	public void resetIndicator() {
		this.indicator.applyThemeToAllIcons();
	}

	public void clear() {
		setText("");
	}

	public int getLength() {
		return this.length;
	}

	public void setConfirmButtonVisible(boolean visible) {
		this.indicator.setConfirmButtonVisible(visible);
	}

	public void setIsSettingUpPassword(boolean settingUpPassword) {
		this.indicator.setIsSettingUpPassword(settingUpPassword);
	}

	/**
	 * Keeps the local copy and the indicator in step, so getLength reports what the indicator was
	 * told.
	 */
	public void setLength(int length) {
		this.length = length;
		this.indicator.setLength(length);
	}

	public void setText(CharSequence text) {
		this.statusText.setText(text);
	}

	public void setTextColor(int color) {
		this.statusText.setTextColor(color);
	}

	public void setTheme(PasscodeTheme theme) {
		this.theme = theme;
		this.indicator.setTheme(theme);
	}

	/**
	 * Links the indicator to the keypad so the indicator can respond to that keypad's input.
	 */
	public void setupWithPassCodeView(PasscodeView passcodeView) {
		this.indicator.setupWithPasscodeView(passcodeView);
	}
}
