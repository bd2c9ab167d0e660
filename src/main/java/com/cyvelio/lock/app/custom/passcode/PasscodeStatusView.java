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

/**
 * Shows the status text with an indicator next to it, and forwards length, theme and
 * confirm-button settings to that indicator.
 */
public class PasscodeStatusView extends RelativeLayout {
	private IndicatorView indicator;
	public int length = 0;
	private TextView statusText;
	private PasscodeTheme theme;

	public PasscodeStatusView(Context paramContext,
			AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		// The views are inflated before the text watcher is attached, because the watcher is
		// attached to statusText.
		init(paramAttributeSet);
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.baz_layout_passcode_status_view, this);
		this.statusText = ((TextView) findViewById(R.id.tv_passcode_status_view_state));
		this.indicator = ((IndicatorView) findViewById(R.id.indicator_view_passcode_status));
	}

	private void init(AttributeSet paramAttributeSet) {
		initViews();
		setupTextWatcher();
	}

	private void setupTextWatcher() {
		this.statusText.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable paramEditable) {
			}

			@Override
			public void beforeTextChanged(CharSequence paramCharSequence,
					int paramInt1, int paramInt2, int paramInt3) {
			}

			@Override
			public void onTextChanged(CharSequence paramCharSequence,
					int paramInt1, int paramInt2, int paramInt3) {
				// The indicator is INVISIBLE (4) whenever status text is shown, so it keeps its
				// layout space. It becomes VISIBLE (0) again once the text is emptied, for example
				// by clear().
				if (paramCharSequence.length() != 0) {
					PasscodeStatusView.this.indicator.setVisibility(4);
					PasscodeStatusView.this.indicator.applyThemeToAllIcons();
				} else {
					PasscodeStatusView.this.indicator.setVisibility(0);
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

	public void setConfirmButtonVisible(boolean paramBoolean) {
		this.indicator.setConfirmButtonVisible(paramBoolean);
	}

	public void setIsSettingUpPassword(boolean paramBoolean) {
		this.indicator.setIsSettingUpPassword(paramBoolean);
	}

	/**
	 * The stored length and the indicator's length are set together so that getLength() matches
	 * what the indicator uses.
	 */
	public void setLength(int paramInt) {
		this.length = paramInt;
		this.indicator.setLength(paramInt);
	}

	public void setText(CharSequence paramCharSequence) {
		this.statusText.setText(paramCharSequence);
	}

	public void setTextColor(int paramInt) {
		this.statusText.setTextColor(paramInt);
	}

	public void setTheme(PasscodeTheme paramPasscodeTheme) {
		this.theme = paramPasscodeTheme;
		this.indicator.setTheme(paramPasscodeTheme);
	}

	public void setupWithPassCodeView(PasscodeView paramPasscodeView) {
		this.indicator.setupWithPasscodeView(paramPasscodeView);
	}
}
