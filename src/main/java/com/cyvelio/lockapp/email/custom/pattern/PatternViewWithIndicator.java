/*
 * Inflates a layout holding the pattern grid, a locked-app icon, a fingerprint hint and a
 * forgot-password button, binds them in the constructor, then forwards listener and theme calls to
 * the inner pattern view. The layout comes from the overridable createLayout, so subclasses can
 * swap it. Because binding runs inside this constructor, an override must not rely on its own
 * subclass fields, which are not yet initialized.
 */
package com.cyvelio.lockapp.email.custom.pattern;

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

import com.cyvelio.lockapp.email.R;
import com.cyvelio.lockapp.email.custom.ForgotPasswordListener;
import com.cyvelio.lockapp.email.custom.PasscodeInputListener;
import com.cyvelio.lockapp.email.data.model.PatternTheme;
import com.cyvelio.lockapp.email.util.FingerprintSupport;

/**
 * A pattern view combined with a locked app icon, a fingerprint hint and a forgot password button
 */
public class PatternViewWithIndicator extends RelativeLayout {

    PatternView patternView;

    ImageView lockedIcon;

    TextView fingerprintHint;

    Button forgotPassButton;

    private boolean hideIconAndButton = false;
    private ForgotPasswordListener passwordCheckListener;

    public PatternViewWithIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        bindViews();

        onViewsBound();
    }

    protected View createLayout() {
        // With attachToRoot true, inflate returns this layout itself, so the lookups in bindViews
        // search its new children.
        return LayoutInflater.from(getContext()).inflate(
                R.layout.baz_layout_pattern_with_indicator, this, true);
    }

    private void bindViews() {
        View view = createLayout();
        patternView = (PatternView) view.findViewById(R.id.pv_pattern_view);
        lockedIcon = (ImageView) view.findViewById(R.id.imv_app_locked);
        fingerprintHint = (TextView) view.findViewById(R.id.tv_guide_finger_print);
        if (!FingerprintSupport.isAvailable(getContext())) {
            // INVISIBLE rather than GONE keeps the hint's space, so the other views do not shift.
            fingerprintHint.setVisibility(INVISIBLE);
        }

        forgotPassButton = (Button) view.findViewById(R.id.btn_forgot_pass);
        // OR-ing the flag adds underlining while keeping the button's existing paint flags.
        forgotPassButton.setPaintFlags(forgotPassButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        forgotPassButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before a listener is set do nothing.
                if (passwordCheckListener != null) {
                    passwordCheckListener.onForgotPassword();
                }
            }
        });
    }

    private void onViewsBound() {
    }

    public void setAlwaysHideIconAndBtnForgotPass(boolean hide) {
        hideIconAndButton = hide;
        // Passing false only records the flag; it does not make the icon or button visible again.
        if (hideIconAndButton) {
            if (lockedIcon != null) {
                lockedIcon.setVisibility(INVISIBLE);
            }
            if (forgotPassButton != null)
                forgotPassButton.setVisibility(INVISIBLE);
        }
    }

    public void setOnPasswordCheckListener(ForgotPasswordListener passwordCheckListener) {
        this.passwordCheckListener = passwordCheckListener;
    }

    public void setOnPasswordListener(PasscodeInputListener passwordListener) {
        patternView.setOnPasswordListener(passwordListener);
    }

    /**
     * Sets the theme for this
     *
     * @param theme the theme to set
     */
    public void setTheme(PatternTheme theme) {
        // The inner view rebuilds its grid only when the theme id differs from the current one.
        patternView.setTheme(theme);
    }

    public void setIconAppLocked(Drawable appLockedIcon) {
        lockedIcon.setImageDrawable(appLockedIcon);
    }

    public View getIconAppLocked() {
        return lockedIcon;
    }
}
