/*
 * Builds a fingerprint lock screen by inflating a layout into this RelativeLayout, looking up its
 * container, lock icon, title, status text, fingerprint image and back button, and then fading the
 * fingerprint image in shortly after construction. Callers show status messages through
 * showStatusText or setStatusAuthenText. Each message appears with an error fingerprint image, and
 * both are reset after a delay. Back button clicks go to the BackClickListener given to
 * setItfFingerPrintListener. Subclasses change the layout by overriding inflateLayout, which the
 * constructor calls, so the override runs before any subclass constructor body.
 */
package com.cyvelio.lockapp.email.custom.fingerprint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvelio.lockapp.email.AppResources;
import com.cyvelio.lockapp.email.custom.ForgotPasswordListener;
import com.fingerprint.core.FingerprintHelper;

public class FingerPrintViewWithIndicator extends RelativeLayout {

	private TextView tvStatusAuthen, tvTitleLocked;
	private BackClickListener fingerPrintListener;
	private ImageView imvFingerPrint, imvAppLocked;
	public Button btnBack;
	private View viewContainer;
	private FingerprintHelper helper = null;
	private ForgotPasswordListener passwordCheckListener;
	private boolean alwaysHideIconAndBtn = false;

	public FingerPrintViewWithIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public void setOnPasswordCheckListener(ForgotPasswordListener listener) {
		this.passwordCheckListener = listener;
	}

	/**
	 * Passing true hides the lock icon and the title at once. Passing false only stores the flag
	 * and does not make them visible again.
	 */
	public void setAlwaysHideIconAndBtnForgotPass(boolean hide) {
		this.alwaysHideIconAndBtn = hide;
		if (this.alwaysHideIconAndBtn) {
			if (imvAppLocked != null)
				imvAppLocked.setVisibility(View.INVISIBLE);
			if (tvTitleLocked != null)
				tvTitleLocked.setVisibility(View.INVISIBLE);
		}
	}

	public void setItfFingerPrintListener(BackClickListener fingerPrintListener) {
		this.fingerPrintListener = fingerPrintListener;
	}

	/**
	 * With a non-null root, inflate attaches the layout to this view and returns that root, so the
	 * returned view is this layout itself.
	 */
	protected View inflateLayout() {
		return LayoutInflater.from(getContext()).inflate(AppResources.layout.baz_layout_fingerprint_lock, this);
	}

	private void initViews() {
		View view = inflateLayout();
		this.viewContainer = this.findViewById(AppResources.id.view_container);
		this.imvAppLocked = (ImageView) this.findViewById(AppResources.id.imv_app_locked);
		this.tvTitleLocked = (TextView) this.findViewById(AppResources.id.tv_title_locked);
		this.tvStatusAuthen = (TextView) this.findViewById(AppResources.id.tv_status_authen);
		// The status text starts invisible, so the visibility check in showStatusText fades in the
		// first message.
		this.tvStatusAuthen.setVisibility(View.INVISIBLE);
		this.imvFingerPrint = (ImageView) this.findViewById(AppResources.id.imv_fingerprint);
		// The fingerprint image is deferred by 50 ms, then made visible and faded and scaled in
		// over 250 ms.
		imvFingerPrint.postDelayed(new Runnable() {
			@Override
			public void run() {
				imvFingerPrint.setVisibility(VISIBLE);
				animateViewWithDuration(imvFingerPrint, true, 250);
			}
		}, 50);
		btnBack = (Button) view.findViewById(AppResources.id.btn_back);
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				notifyBackClicked();
			}
		});
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void setBackground(Drawable background) {
		// The drawable goes to the inner container instead of to this layout.
		viewContainer.setBackgroundDrawable(background);
	}

	public void setStatusAuthenTextColor(int color) {
		this.tvStatusAuthen.setTextColor(color);
	}

	public void setStatusAuthenTextColor(ColorStateList color) {
		this.tvStatusAuthen.setTextColor(color);
	}

	/**
	 * The status text fades in only when it is not already visible, so replacing a message that is
	 * showing does not replay the animation. Each call posts its own reset, and no earlier reset
	 * is cancelled. For example, calls at 0 ms and 1500 ms, each with 2000 ms, both get cleared at
	 * 2000 ms when the first reset runs.
	 */
	public void showStatusText(String statusText, long delayMillis) {
		tvStatusAuthen.setText(statusText);
		if (tvStatusAuthen.getVisibility() != View.VISIBLE)
			animateView(tvStatusAuthen, true);
		tvStatusAuthen.setVisibility(View.VISIBLE);
		imvFingerPrint.setImageDrawable(ContextCompat.getDrawable(getContext(), AppResources.drawable.baz_finger_default_error_small));
		tvStatusAuthen.postDelayed(new Runnable() {
			@Override
			public void run() {
				tvStatusAuthen.setText("");
				tvStatusAuthen.setVisibility(View.INVISIBLE);
				imvFingerPrint.setImageDrawable(ContextCompat.getDrawable(getContext(), AppResources.drawable.baz_fingerprint_default_small));
			}
		}, delayMillis);
	}

	public void setStatusAuthenText(String text) {
		// Uses a fixed display time of 2000 ms.
		showStatusText(text, 2000);
	}

	/**
	 * Showing fades from 0 to 1 and scales from 0.8 to 1. Hiding fades to 0 and shrinks to 0. The
	 * four-argument ScaleAnimation pivots at the view's top-left corner. The animation does not
	 * change visibility, so callers set that themselves.
	 */
	public void animateViewWithDuration(View view, boolean show, long duration) {
		AnimationSet set = new AnimationSet(true);
		if (show) {
			Animation fade = new AlphaAnimation(0.0f, 1.0f);
			set.addAnimation(fade);
			Animation scale = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f);
			set.addAnimation(scale);
		} else {
			Animation fade = new AlphaAnimation(1.0f, 0.0f);
			set.addAnimation(fade);
			Animation scale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f);
			set.addAnimation(scale);
		}
		set.setDuration(duration);
		view.startAnimation(set);
	}

	/**
	 * Same animations as animateViewWithDuration, with a fixed 200 ms duration.
	 */
	public void animateView(View view, boolean show) {
		AnimationSet set = new AnimationSet(true);
		if (show) {
			Animation fade = new AlphaAnimation(0.0f, 1.0f);
			set.addAnimation(fade);
			Animation scale = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f);
			set.addAnimation(scale);
		} else {
			Animation fade = new AlphaAnimation(1.0f, 0.0f);
			set.addAnimation(fade);
			Animation scale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f);
			set.addAnimation(scale);
		}
		set.setDuration(200);
		view.startAnimation(set);
	}


	public TextView getTvTitleLocked() {
		return tvTitleLocked;
	}

	public void setTitleLocked(String title) {
		tvTitleLocked.setText(title);
	}

	public void setIconLocked(Drawable icon) {
		imvAppLocked.setImageDrawable(icon);
	}

	public View getIconAppLocked() {
		return imvAppLocked;
	}

	/**
	 * Returns the same ImageView as getIconAppLocked, typed as ImageView.
	 */
	public ImageView getImvLocked() {
		return imvAppLocked;
	}

	public void setImageFingerPrint(Drawable icon) {
		imvFingerPrint.setImageDrawable(icon);
	}

	public ImageView getImvFingerPrint() {
		return imvFingerPrint;
	}

	/**
	 * Returns the same ImageView as getImvFingerPrint.
	 */
	public ImageView getMF() {
		return imvFingerPrint;
	}

	public void setTextBtnBack(String text) {
		btnBack.setText(text);
	}

	public Button getBtnBack() {
		return btnBack;
	}

	public interface BackClickListener {
		void onBackClick();
	}

	/**
	 * Does nothing when no listener has been set.
	 */
	public void notifyBackClicked() {
		if (fingerPrintListener != null) {
			fingerPrintListener.onBackClick();
		}
	}
}
