/*
 * Fills SignatureActivity's toolbar, text and banner fields from its layout and sends taps on the
 * signature row to the activity's onClick; unbind clears those fields and detaches the listener.
 * Each lookup throws if a view is missing or has the wrong type, so a layout that drops one of
 * these ids fails during binding.
 */
package com.zalvevo.emailapp.ui.setting.signature;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

/**
 * Unbinder implementation for {@link SignatureActivity}
 * @see butterknife.ButterKnife
 */
public class SignatureActivity_ViewBinding implements Unbinder {

    private SignatureActivity target;

    /**
     * The row only gets a listener and has no field in the activity, so its view is kept here for
     * unbind to detach.
     */
    private View signatureRowView;


    public SignatureActivity_ViewBinding(final SignatureActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);

        target.tvYourMail = Utils.findRequiredViewAsType(source, R.id.tv_your_mail, "field 'tvYourMail'", TextView.class);

        target.tvYourSignature = Utils.findRequiredViewAsType(source, R.id.tv_your_signature, "field 'tvYourSignature'", TextView.class);

        target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAds'", FrameLayout.class);
        
        // The description names only the method, because no activity field receives this view.
        View lnlSignature = Utils.findRequiredView(source, R.id.lnl_signature, "method 'onClick'");
        this.signatureRowView = lnlSignature;
        lnlSignature.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        
    }

    @Override
    public void unbind() {
        SignatureActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;

        target.tvYourMail = null;
        target.tvYourSignature = null;
        target.viewBannerAds = null;

        // The listener is removed last, after the activity's fields are already null.
        this.signatureRowView.setOnClickListener(null);
        this.signatureRowView = null;
    }
}
