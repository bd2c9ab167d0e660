/*
 * Attaches SignatureActivity's toolbar, labels and banner frame from the content view, and routes
 * clicks on the signature row to the activity's onClick. unbind clears those fields and the
 * listener once, and throws if it is called again.
 */
package com.fendaria.emailtotal.ui.setting.signature;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class SignatureActivity_ViewBinding implements Unbinder {
  private SignatureActivity target;

  private View viewSignature;

  @UiThread
  public SignatureActivity_ViewBinding(final SignatureActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.tvYourMail = Utils.findRequiredViewAsType(source, R.id.tv_your_mail, "field 'tvYourMail'", TextView.class);
    target.tvYourSignature = Utils.findRequiredViewAsType(source, R.id.tv_your_signature, "field 'tvYourSignature'", TextView.class);
    // Every lookup is required, so a layout missing one of these ids fails at bind time with that
    // field named in the message.
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAds'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.lnl_signature, "method 'onClick'");
    viewSignature = view;
    // Taps that arrive before the previous one has been handled are dropped by the debouncing
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SignatureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tvYourMail = null;
    target.tvYourSignature = null;
    target.viewBannerAds = null;

    // Clearing the listener stops the row from keeping the activity reachable.
    viewSignature.setOnClickListener(null);
    viewSignature = null;
  }
}
