/*
 * Combines a DiyView, an IndicatorView, a title, a fingerprint hint and a forgot-password button
 * from one inflated layout. Subclasses change only the layout through inflateLayout, so it must
 * contain every id that initViews looks up. The fingerprint hint is hidden at start when
 * fingerprint is not ready, and setAlwaysHideIconAndBtnForgotPass keeps it hidden for later
 * setFingerGuideVisible calls. Background drawables go to the inner container rather than to this
 * view.
 */
package com.cyvelio.lock.app.custom.diy;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvelio.lock.app.custom.IndicatorView;

import java.util.ArrayList;
import com.emailapp.email.client.mail.R;

import app.callback.OnPasswordCheckListener;
import app.callback.BackPressListener;

import themes.ThemeBackground;

import app.fingerprint.FingerprintReadiness;
import app.fingerprint.ViewFadeHelper;

public class DiyViewWithIndicator extends RelativeLayout {

    private Button forgotButton;
    private ArrayList<String> pathPhotos;
    private DiyView diyView;
    private View contentView;
    private TextView titleView;
    private IndicatorView indicator;
     TextView fingerGuideView;
    private boolean alwaysHideIcon = false;

    public DiyViewWithIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Called from the constructor, so an overriding inflateLayout runs before any subclass
        // fields are initialised.
        View view = inflateLayout();

        diyView = view.findViewById(R.id.diy_view);
        indicator = view.findViewById(R.id.indicator_view_passcode_status);
        contentView = view.findViewById(R.id.view_container);
        titleView = view.findViewById(R.id.tv_diy_view_with_indicator_title);
        fingerGuideView = view.findViewById(R.id.tv_guide_finger_print);

        if (!FingerprintReadiness.isFingerprintReady(getContext())) {
            // INVISIBLE keeps the hint's space in the layout, unlike GONE.
            fingerGuideView.setVisibility(INVISIBLE);
        }

        forgotButton = findViewById(R.id.btn_forgot_pass);
        // ORing in the underline flag keeps the button's existing paint flags.
        forgotButton.setPaintFlags(forgotButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        forgotButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // No action is bound to the forgot-password button here
            }
        });

        // The delete tap clears a selection only if setupWithDiyView has been called on the
        // indicator.
        indicator.setDeleteButtonVisible(true);
    }

    private ArrayList<String> getPathPhotos() {
        return pathPhotos;
    }

    public View inflateLayout() {
        return LayoutInflater.from(getContext()).inflate(R.layout.baz_layout_diy_view_with_indicator_small, this);
    }

    public void setAlwaysHideIconAndBtnForgotPass(boolean alwaysHide) {
        this.alwaysHideIcon = alwaysHide;
        if (alwaysHideIcon && forgotButton != null) {
            // Passing false later changes only the flag; the button is not made visible again
            // here.
            forgotButton.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void setBackground(Drawable background) {
        // Hands the drawable to the inner container instead of setting it on this view.
        ViewFadeHelper.setViewBackground(contentView, background);
    }

    public void setBackgroundTheme(ThemeBackground theme) {
    }

    public void setFingerGuideVisible(boolean visible) {
        // Stays INVISIBLE while alwaysHideIcon is set, whatever `visible` is.
        fingerGuideView.setVisibility(visible && !alwaysHideIcon ? VISIBLE : INVISIBLE);
    }

    public void setOnPasswordCheckListener(OnPasswordCheckListener listener) {
    }

    public void setOnPasswordListener(BackPressListener listener) {
        // Listeners go straight into the inner DiyView's list.
        diyView.addListener(listener);
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    public void setTheme(ThemeBackground theme) {
    }
}
