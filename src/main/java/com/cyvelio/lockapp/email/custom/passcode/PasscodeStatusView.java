/*
 * Pairs a status TextView with an IndicatorView, both inflated from one layout. A text watcher
 * switches between them: the indicator is hidden while status text is shown and comes back when
 * the text is emptied. The remaining setters pass length, theme, confirm-button visibility and
 * setup mode straight to the indicator.
 */
package com.cyvelio.lockapp.email.custom.passcode;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvelio.lockapp.email.AppResources;
import com.cyvelio.lockapp.email.custom.IndicatorView;
import com.cyvelio.lockapp.email.theme.model.PasscodeTheme;

public class PasscodeStatusView extends RelativeLayout {
	private IndicatorView indicatorView;
	private PasscodeTheme theme;
	/**
	 * Holds the value last given to setLength. Writing this public field directly does not update
	 * the indicator.
	 */
	public int length = 0;
	private TextView tvStatus;

	public PasscodeStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupViews(attrs);
	}

	/**
	 * The attribute set is not read here.
	 */
	private void setupViews(AttributeSet attrs) {
		initViews();
		addTextWatcher();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(AppResources.layout.baz_layout_passcode_status_view, this);
		tvStatus = (TextView) findViewById(AppResources.id.tv_passcode_status_view_state);
		indicatorView = (IndicatorView) findViewById(AppResources.id.indicator_view_passcode_status);
	}

	private void addTextWatcher() {
		tvStatus.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Non-empty text hides the indicator and calls refreshColors on it. Empty text, as
				// set by clearText or by setText(""), shows the indicator again.
				if (s.length() != 0) {
					indicatorView.setVisibility(INVISIBLE);
					indicatorView.refreshColors();
				} else {
					indicatorView.setVisibility(VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	public void setText(CharSequence text) {
		this.tvStatus.setText(text);
	}

	public void setTextColor(int textColor) {
		this.tvStatus.setTextColor(textColor);
	}

	public void setupWithPassCodeView(PasscodeView passcodeView) {
		indicatorView.setupWithPasscodeView(passcodeView);
	}

	public void setTheme(PasscodeTheme theme) {
		this.theme = theme;
		indicatorView.setTheme(theme);
	}

	public void clearIndicator() {
		indicatorView.refreshColors();
	}

	public int getLength() {
		return length;
	}

	/**
	 * The stored length and the indicator's length stay equal only when changes go through this
	 * method.
	 */
	public void setLength(int length) {
		this.length = length;
		indicatorView.setLength(length);
	}

	public void setConfirmButtonVisible(boolean visible) {
		indicatorView.setConfirmButtonVisible(visible);
	}

	public void setIsSettingUpPassword(boolean isSettingUpPassword) {
		indicatorView.setIsSettingUpPassword(isSettingUpPassword);
	}

	/**
	 * Empties the text, which makes the watcher show the indicator again.
	 */
	public void clearText() {
		setText("");
	}
}
