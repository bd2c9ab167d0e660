/*
 * Connects AutoBccActivity to its layout. The constructor finds each view by id in source, stores
 * it in the activity's field, and routes clicks on the auto-BCC button and the two target rows to
 * the activity's onClick. unbind clears those fields, detaches the three listeners, and throws if
 * called a second time.
 */
package com.zalvevo.emailapp.ui.setting.autobcc;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvevo.emailapp.ui.compose.customview.InputMoreMailsView;
import com.emailapp.email.client.mail.R;

public class AutoBccActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private AutoBccActivity target;

  /**
   * The three clickable views are also kept here so unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View autoBccButton;

  private View bccMeButton;

  private View bccOtherButton;

  public AutoBccActivity_ViewBinding(final AutoBccActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an IllegalStateException naming the quoted field if the id is missing or
    // the view has another type. After binding, and until unbind, AutoBccActivity never sees null
    // in these fields.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.amazingView = Utils.findRequiredView(source, R.id.amazing_view, "field 'amazingView'");
    target.swBccMe = Utils.findRequiredViewAsType(source, R.id.switch_bcc_me, "field 'swBccMe'", SwitchCompat.class);
    target.swBccOther = Utils.findRequiredViewAsType(source, R.id.switch_bcc_other, "field 'swBccOther'", SwitchCompat.class);
    target.swAutoBcc = Utils.findRequiredViewAsType(source, R.id.sw_auto_bcc, "field 'swAutoBcc'", SwitchCompat.class);
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAds'", FrameLayout.class);
    target.inputBccMailsView = Utils.findRequiredViewAsType(source, R.id.input_bcc_mails_view, "field 'inputBccMailsView'", InputMoreMailsView.class);
    target.tvMyMail = Utils.findRequiredViewAsType(source, R.id.my_mail, "field 'tvMyMail'", TextView.class);
    target.tvBccTitle = Utils.findRequiredViewAsType(source, R.id.title_bbc_me, "field 'tvBccTitle'", TextView.class);
    target.tvBccOtherTitle = Utils.findRequiredViewAsType(source, R.id.title_bbc_other, "field 'tvBccOtherTitle'", TextView.class);
    // btn_auto_bcc is both a Button field and a click source, so it is found once as a View and
    // then cast. The row views below stay plain Views and skip the cast.
    view = Utils.findRequiredView(source, R.id.btn_auto_bcc, "field 'btnAutoBcc' and method 'onClick'");
    target.btnAutoBcc = Utils.castView(view, R.id.btn_auto_bcc, "field 'btnAutoBcc'", Button.class);
    autoBccButton = view;
    // Debounced: a repeat tap that arrives before the listener re-enables itself is dropped, so
    // one quick double tap flips the switch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bbc_me, "field 'viewBbcMe' and method 'onClick'");
    target.viewBbcMe = view;
    bccMeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bbc_other, "field 'viewBbcOthers' and method 'onClick'");
    target.viewBbcOthers = view;
    bccOtherButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AutoBccActivity target = this.target;
    // Throws on a second call instead of failing later on the already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.amazingView = null;
    target.swBccMe = null;
    target.swBccOther = null;
    target.swAutoBcc = null;
    target.viewBannerAds = null;
    target.inputBccMailsView = null;
    target.tvMyMail = null;
    target.tvBccTitle = null;
    target.tvBccOtherTitle = null;
    target.btnAutoBcc = null;
    target.viewBbcMe = null;
    target.viewBbcOthers = null;

    // Listeners hold the activity through the captured target, so they are detached before the
    // view references are dropped.
    autoBccButton.setOnClickListener(null);
    autoBccButton = null;
    bccMeButton.setOnClickListener(null);
    bccMeButton = null;
    bccOtherButton.setOnClickListener(null);
    bccOtherButton = null;
  }
}
