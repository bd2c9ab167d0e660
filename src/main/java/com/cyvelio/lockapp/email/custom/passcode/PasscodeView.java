/*
 * Provides a keypad of ten digit image buttons plus confirm and cancel buttons. Each digit tap
 * appends to selectedDigits and reports the new length to every registered PasscodeInputListener.
 * The entry is dispatched as selectedDigits.toString() when it reaches maxLength or 12 digits, or
 * when confirm is pressed with at least 4 digits. A theme from ThemeManager is loaded at
 * construction and applied as state-list drawables. Cancel clears the digits and then notifies the
 * CancelClickListener.
 */
package com.cyvelio.lockapp.email.custom.passcode;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyvelio.lockapp.email.AppResources;
import com.cyvelio.lockapp.email.custom.PasscodeInputListener;
import com.cyvelio.lockapp.email.theme.manager.ThemeManager;
import com.cyvelio.lockapp.email.theme.model.PasscodeTheme;

import java.util.ArrayList;

public class PasscodeView extends RelativeLayout {
	/**
	 * The position in this array equals the digit value, and setListeners passes that position to
	 * onNumberClicked.
	 */
	public int[] numberIds = new int[]{
			AppResources.id.img_passcode_view_number_0,
			AppResources.id.img_passcode_view_number_1,
			AppResources.id.img_passcode_view_number_2,
			AppResources.id.img_passcode_view_number_3,
			AppResources.id.img_passcode_view_number_4,
			AppResources.id.img_passcode_view_number_5,
			AppResources.id.img_passcode_view_number_6,
			AppResources.id.img_passcode_view_number_7,
			AppResources.id.img_passcode_view_number_8,
			AppResources.id.img_passcode_view_number_9,
	};
	private ImageView[] numberButtons;
	private ImageView confirmButton;
	private ImageView cancelButton;
	private CancelClickListener cancelClickListener;
	ArrayList<PasscodeInputListener> passwordListeners = new ArrayList<>();
	/**
	 * Only clearInput empties this list, and it is not cleared after a dispatch. With maxLength 4,
	 * a fifth tap without clearInput gives size 5, so nothing is dispatched again until 12.
	 */
	ArrayList<Integer> selectedDigits;
	private PasscodeTheme theme;
	/**
	 * At 0 the size never matches after an add, so only the 12-digit cap or the confirm button
	 * dispatches.
	 */
	private int maxLength = 0;

	public PasscodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(AppResources.layout.baz_layout_passcode_view, this);
		confirmButton = (ImageView) findViewById(AppResources.id.img_passcode_view_confirm);
		cancelButton = (ImageView) findViewById(AppResources.id.img_passcode_view_cancel);
		numberButtons = new ImageView[numberIds.length];
		for (int i = 0; i < numberIds.length; i++) {
			numberButtons[i] = (ImageView) findViewById(numberIds[i]);
		}
		confirmButton.setVisibility(INVISIBLE);
		selectedDigits = new ArrayList<>();
		// Loaded here so applyTheme has drawables before setTheme is called. setTheme compares
		// against this theme's id.
		theme = (PasscodeTheme) ThemeManager.getInstance(getContext()).getTheme(0, 1);
		setListeners();
		applyTheme();
	}

	/**
	 * Both drawable arrays need at least 11 entries, indices 0 to 10. StateListDrawable uses the
	 * first matching state, so the empty state set, which matches everything, must be added last.
	 */
	private void applyTheme() {
		// The entry after the ten digits styles the cancel button.
		for (int i = 0; i <= numberIds.length; i++) {
			final StateListDrawable drawable = new StateListDrawable();
			drawable.addState(new int[]{android.R.attr.state_pressed},
					getResources().getDrawable(theme.pressedDrawables[i]));
			drawable.addState(new int[]{android.R.attr.state_focused},
					getResources().getDrawable(theme.pressedDrawables[i]));
			drawable.addState(new int[]{},
					getResources().getDrawable(theme.normalDrawables[i]));
			if (i < numberIds.length) {
				numberButtons[i].setImageDrawable(drawable);
			} else {
				cancelButton.setImageDrawable(drawable);
			}
		}
	}

	private void setListeners() {
		for (int i = 0; i < numberIds.length; i++) {
			final int index = i;
			findViewById(numberIds[i]).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onNumberClicked(index);
				}
			});
		}
		confirmButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(new AlphaAnimation(1, 0.5f));
				submitIfValid();
			}
		});
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onCancelPressed();
			}
		});
	}

	private void onNumberClicked(int index) {
		Log.w("PasscodeView", "onClickNumber mMaxLength : " + maxLength);
		// An empty list means a new entry is starting, so listeners get onReset before the first
		// digit.
		if (selectedDigits.isEmpty()) {
			for (PasscodeInputListener passcodeInputListener : passwordListeners) {
				passcodeInputListener.onReset();
			}
		}
		selectedDigits.add(index);
		for (PasscodeInputListener passcodeInputListener : passwordListeners) {
			// The reported size counts the digit just added, for example 1 on the first tap.
			passcodeInputListener.onLengthChanged(selectedDigits.size());
		}
		// Submit on reaching the set length, or at 12 digits at most.
		if (selectedDigits.size() == maxLength || selectedDigits.size() == 12) {
			dispatchPassword();
		}
	}

	public void dispatchPassword() {
		for (PasscodeInputListener passcodeInputListener : passwordListeners) {
			// ArrayList.toString formats the digits as a bracketed list, for example 1, 2, 3, 4
			// becomes "[1, 2, 3, 4]".
			passcodeInputListener.onPasswordEntered(selectedDigits.toString());
		}
	}

	private void onCancelPressed() {
		// The digits are cleared before the cancel listener runs, so it sees an empty entry.
		clearInput();
		if (cancelClickListener != null) {
			cancelClickListener.onCancelClick();
		}
	}

	/**
	 * Does not notify any PasscodeInputListener.
	 */
	public void clearInput() {
		this.selectedDigits.clear();
	}

	public void setTheme(PasscodeTheme theme) {
		// A theme with the same id is ignored, so the drawables are not rebuilt.
		if (theme.getId() != this.theme.getId()) {
			this.theme = theme;
			applyTheme();
			invalidate();
		}
	}

	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public void addPasswordListener(PasscodeInputListener passwordListener) {
		this.passwordListeners.add(passwordListener);
	}

	public void setCancelButtonVisibility(boolean visibility) {
		cancelButton.setVisibility(visibility ? VISIBLE : INVISIBLE);
	}

	public void submitIfValid() {
		// Fewer than 4 digits are ignored without any callback.
		if (selectedDigits.size() >= 4) {
			dispatchPassword();
		}
	}

	public void setConfirmButtonVisible(boolean visible) {
		// Hiding uses GONE, which frees the button's space. The cancel button uses INVISIBLE
		// instead.
		confirmButton.setVisibility(visible ? VISIBLE : GONE);
	}

	public void setOnClickCancelListener(CancelClickListener listener) {
		this.cancelClickListener = listener;
	}

	public interface CancelClickListener {
		void onCancelClick();
	}
}
