/*
 * Combines a DiyView photo grid, an IndicatorView, a title, a fingerprint hint and a
 * forgot-password button in one inflated layout. Input listeners are passed on to the inner
 * DiyView, and the forgot-password button forwards clicks to a ForgotPasswordListener when one is
 * set. Background changes are redirected to an inner container view. Subclasses choose a different
 * layout by overriding inflateLayout.
 */
package com.cyvelio.lockapp.email.custom.diy;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvelio.lockapp.email.AppResources;
import com.cyvelio.lockapp.email.theme.model.ThemeBackground;
import com.cyvelio.lockapp.email.util.FingerprintSupport;
import com.cyvelio.lockapp.email.util.ViewUtils;
import com.cyvelio.lockapp.email.custom.ForgotPasswordListener;
import com.cyvelio.lockapp.email.custom.IndicatorView;
import com.cyvelio.lockapp.email.custom.PasscodeInputListener;

import java.util.ArrayList;

public class DiyViewWithIndicator extends RelativeLayout {

    /**
     * View showing the photos
     */
    private DiyView diyView;

    /**
     * View showing the password length
     */
    private IndicatorView indicatorView;

    /**
     * Theme for the view
     */
    private ThemeBackground theme;

    private View container;
    private TextView titleView;

    private ForgotPasswordListener passwordCheckListener;

    private ArrayList<String> pathPhotos;
    TextView fingerGuide;

    private boolean alwaysHideIcon = false;
    private Button forgotPassButton;

    public DiyViewWithIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    /**
     * Inflating with this view as the root attaches the children to it and returns this view, so
     * later lookups on the result and on this view find the same children.
     */
    public View inflateLayout() {
        return LayoutInflater.from(getContext()).inflate(AppResources.Layouts.baz_layout_diy_view_with_indicator_small, this);
    }

    /**
     * Runs inside the constructor. All the fields it fills must exist in whichever layout
     * inflateLayout supplies.
     */
    private void initViews() {
        View v = inflateLayout();

        diyView = (DiyView) v.findViewById(AppResources.Ids.diy_view);
        indicatorView = (IndicatorView) v.findViewById(AppResources.Ids.password_indicator);
        container = v.findViewById(AppResources.Ids.view_container);
        titleView = (TextView) v.findViewById(AppResources.Ids.tv_diy_view_with_indicator_title);
        fingerGuide = (TextView) v.findViewById(AppResources.Ids.tv_guide_finger_print);

        // INVISIBLE rather than GONE keeps the hint's space, so the layout does not shift on
        // devices without fingerprint support.
        if (!FingerprintSupport.isSupported(getContext()))
            fingerGuide.setVisibility(INVISIBLE);

        forgotPassButton = (Button) findViewById(AppResources.Ids.btn_forgot_pass);
        // Adds the underline flag and keeps any paint flags the button already has.
        forgotPassButton.setPaintFlags(forgotPassButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        forgotPassButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (passwordCheckListener != null) {
                    passwordCheckListener.onForgotPassword();
                }
            }
        });

        // Turned on so the user can clear a DIY photo selection through the indicator's delete
        // button.
        indicatorView.setDeleteButtonVisible(true);
    }

    /**
     * Paints the inner container instead of this view.
     */
    @Override
    public void setBackground(Drawable background) {
        ViewUtils.setBackground(container, background);
    }

    public void setOnPasswordCheckListener(ForgotPasswordListener listener) {
        this.passwordCheckListener = listener;
    }

    /**
     * Only hides the button. Passing false leaves its current visibility unchanged.
     */
    public void setAlwaysHideIconAndBtnForgotPass(boolean alwaysHideIcon) {
        this.alwaysHideIcon = alwaysHideIcon;
        if (this.alwaysHideIcon && forgotPassButton != null) {
            forgotPassButton.setVisibility(View.INVISIBLE);
        }
    }

    private ArrayList<String> getPathPhotos() {
        return pathPhotos;
    }

    public void setBackgroundTheme(ThemeBackground theme) {
        // A null theme leaves the current background unchanged.
        if (theme != null) {
            setBackground(getResources().getDrawable(theme.getBackgroundRes()));
        }
    }

    /**
     * Listen to password getting inputted by user in the diyView
     *
     * @param listener
     */
    public void setOnPasswordListener(PasscodeInputListener listener) {
        // Input listeners are registered on the inner DiyView, not kept in this view.
        diyView.addListener(listener);
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    public void setTheme(ThemeBackground theme) {
        this.theme = theme;
    }

    public void setFingerGuideVisible(boolean visible)
    {
        fingerGuide.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

}
