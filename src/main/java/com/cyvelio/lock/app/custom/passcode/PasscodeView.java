/*
 * Keypad of ten digit buttons plus confirm and cancel, inflated from a layout; each digit tap
 * appends to enteredDigits and notifies every registered BackPressListener. onComplete fires on
 * the first digit of an entry, onProgress after each digit with the current count, and
 * onTextReceived with the list's string form on submit. Submission happens automatically when the
 * count reaches maxLength or 12, or through the confirm button once at least 4 digits are entered.
 * Cancel clears the entry and then calls the cancel listener.
 */
package com.cyvelio.lock.app.custom.passcode;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import app.callback.BackPressListener;
import com.emailapp.email.client.mail.R;

import themes.PasscodeTheme;

import registry.ComponentRegistry;

public class PasscodeView extends RelativeLayout {
	private ImageView confirmButton;
	ArrayList<Integer> enteredDigits;
	private PasscodeTheme theme;

	private ImageView cancelButton;

	/**
	 * Array position i is both the digit sent to onNumberClicked and the theme drawable index used
	 * for that button, so the order must stay 0 to 9.
	 */
	public int[] digitIds = { R.id.img_passcode_view_number_0, R.id.img_passcode_view_number_1,
			R.id.img_passcode_view_number_2, R.id.img_passcode_view_number_3, R.id.img_passcode_view_number_4, R.id.img_passcode_view_number_5,
			R.id.img_passcode_view_number_6, R.id.img_passcode_view_number_7, R.id.img_passcode_view_number_8, R.id.img_passcode_view_number_9 };
	private ImageView[] digitViews;

	public static abstract interface OnCancelListener {
		public abstract void onCancel();

	}

	ArrayList<BackPressListener> listeners = new ArrayList<>();
	private OnCancelListener cancelListener;
	/**
	 * With the default 0 the size never equals maxLength after an add, so auto-submit happens only
	 * at 12 digits until setMaxLength is called.
	 */
	private int maxLength = 0;

	public PasscodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.baz_layout_passcode_view, this);

		this.confirmButton = ((ImageView) findViewById(R.id.img_passcode_view_confirm));
		this.cancelButton = ((ImageView) findViewById(R.id.img_passcode_view_cancel));

		// digitViews must be filled before applyTheme runs, since applyTheme sets a drawable on
		// each of them.
		this.digitViews = new ImageView[this.digitIds.length];
		for (int i = 0; i < this.digitIds.length; i++) {
			digitViews[i] = ((ImageView) findViewById(digitIds[i]));
		}
		this.confirmButton.setVisibility(View.INVISIBLE);
		this.enteredDigits = new ArrayList<>();
		// The theme must be assigned before applyTheme, which reads its drawable arrays.
		this.theme = ((PasscodeTheme) ComponentRegistry.getInstance(getContext())
				.getTheme(0, 1));
		bindClicks();
		applyTheme();
	}

	private void bindClicks() {
		for (int i = 0; i < digitIds.length; i++) {

			// A final copy is captured so each listener sends its own digit rather than the loop's
			// final counter value.
			final int digit = i;
			findViewById(digitIds[i]).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View view) {
							onNumberClicked(digit);
						}
					});
		}
		this.confirmButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Gives a brief fade as tap feedback before the confirm attempt.
				view.startAnimation(new AlphaAnimation(1.0F, 0.5F));
				tryConfirm();
			}
		});
		this.cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				onCancelClicked();
			}
		});
	}

	private void applyTheme() {
		// The last drawable pair (index == digitIds.length) belongs to the cancel button.
		for (int i = 0; i <= digitIds.length; i++) {
			StateListDrawable stateList = new StateListDrawable();

			// Pressed and focused share the pressed drawable; the empty state set is added last
			// because StateListDrawable uses the first state that matches, so it acts as the
			// default.
			stateList.addState(new int[] { android.R.attr.state_pressed },
					getResources().getDrawable(theme.pressedDrawables[i]));
			stateList.addState(new int[] { android.R.attr.state_focused },
					getResources().getDrawable(theme.pressedDrawables[i]));
			stateList.addState(new int[0],
					getResources().getDrawable(theme.normalDrawables[i]));

			if (i < digitIds.length) {
				digitViews[i].setImageDrawable(stateList);
			} else {
				cancelButton.setImageDrawable(stateList);
			}
		}

	}

	private void onCancelClicked() {
		// The entry is cleared before the listener runs, so the listener sees an empty entry.
		clearEntered();
		if (this.cancelListener != null)
			this.cancelListener.onCancel();
	}

	private void onNumberClicked(int digit) {
	
		Log.w("PasscodeView", "onClickNumber mMaxLength : " + maxLength);
		// onComplete runs only when the list is empty before this add, which marks the start of a
		// new entry.
		if (this.enteredDigits.isEmpty()) {
			for (BackPressListener listener : listeners) {
				listener.onComplete();
			}
		}
		this.enteredDigits.add(Integer.valueOf(digit));
		for (BackPressListener listener : listeners) {
			listener.onProgress(this.enteredDigits.size());
		}
		// Example: with maxLength 4 the fourth tap submits; the list is not cleared here, so a
		// fifth tap gives size 5 and no submit unless the size reaches 12.
		if ((this.enteredDigits.size() == maxLength)||(this.enteredDigits.size() == 12)) {
			submit();
		}
	}

	public void addListener(BackPressListener listener) {
		listeners.add(listener);
	}

	public void tryConfirm() {
		// Confirming with fewer than 4 digits does nothing.
		if (this.enteredDigits.size() >= 4) {
			submit();
		}
	}

	public int getMaxLength() {
		return maxLength;
	}

	public void submit() {
		for (BackPressListener listener : listeners) {
			// ArrayList.toString gives the bracketed form, e.g. digits 1, 2, 3, 4 become "[1, 2,
			// 3, 4]".
			listener.onTextReceived(this.enteredDigits.toString());
		}
	}

	public void clearEntered() {
		this.enteredDigits.clear();
	}

	public void setCancelButtonVisibility(boolean visible) {
		// INVISIBLE keeps the cancel button's space, whereas the confirm button uses GONE.
		this.cancelButton.setVisibility((visible) ? View.VISIBLE : View.INVISIBLE);
	}

	public void setConfirmButtonVisible(boolean visible) {
		this.confirmButton.setVisibility((visible) ? View.VISIBLE : View.GONE);
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public void setOnClickCancelListener(
			OnCancelListener listener) {
		this.cancelListener = listener;
	}

	public void setTheme(PasscodeTheme theme) {
		// Themes are compared by id only, so passing a theme with the current id does not rebuild
		// the drawables.
		if (theme.getId() != this.theme.getId()) {
			this.theme = theme;
			applyTheme();
			invalidate();
		}
	}

}
