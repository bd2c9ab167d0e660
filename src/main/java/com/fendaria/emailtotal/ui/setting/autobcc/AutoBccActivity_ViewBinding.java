/*
 * Binds AutoBccActivity's layout. The constructor looks up every annotated view and fails on any
 * missing or wrongly typed one. It routes taps on the auto BCC button and the two BCC rows through
 * debouncing listeners to AutoBccActivity.onClick. Those three views are also kept here so unbind
 * can detach their listeners after nulling the activity's fields; unbind works only once.
 */
package com.fendaria.emailtotal.ui.setting.autobcc;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.ui.compose.customview.InputMoreMailsView;

public class AutoBccActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as the sign that the bindings are
   * already cleared.
   */
  private AutoBccActivity target;

  /**
   * Each of these holds the same View that the constructor gave a listener, so unbind can still
   * clear it after the activity's fields are nulled.
   */
  private View viewAutoBcc;

  private View viewBccMe;

  private View viewBccOther;

  public AutoBccActivity_ViewBinding(final AutoBccActivity target, View source) {
    this.target = target;

    View view;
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
    // Fetched untyped once, cast to Button for the field, and the untyped reference kept for
    // unbind; the description names both uses so an error points at this binding.
    view = Utils.findRequiredView(source, R.id.btn_auto_bcc, "field 'btnAutoBcc' and method 'onClick'");
    target.btnAutoBcc = Utils.castView(view, R.id.btn_auto_bcc, "field 'btnAutoBcc'", Button.class);
    viewAutoBcc = view;
    // The debounced click forwards to the package-private onClick, which toggles the switch
    // matching the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bbc_me, "field 'viewBbcMe' and method 'onClick'");
    target.viewBbcMe = view;
    viewBccMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bbc_other, "field 'viewBbcOthers' and method 'onClick'");
    target.viewBbcOthers = view;
    viewBccOther = view;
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
    // A second unbind throws instead of repeating the work.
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

    // Removing the listeners drops their references to the activity; afterwards taps on the button
    // and rows are ignored.
    viewAutoBcc.setOnClickListener(null);
    viewAutoBcc = null;
    viewBccMe.setOnClickListener(null);
    viewBccMe = null;
    viewBccOther.setOnClickListener(null);
    viewBccOther = null;
  }
}
