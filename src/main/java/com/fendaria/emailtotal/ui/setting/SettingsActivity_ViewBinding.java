/*
 * Wires SettingsActivity's layout to its fields and click handling. The constructor looks up each
 * required view in the given root and stores it in the activity's package-visible fields. It
 * attaches a debouncing click listener to every tappable row, so all taps go to the single
 * SettingsActivity.onClick. References to the clickable views are also kept in this object's own
 * fields, because several of them, such as the signature, report or legal rows, are never stored
 * on the activity. unbind reverses this once: it nulls the activity's fields, detaches each
 * listener, drops the held views and refuses a second call.
 */
package com.fendaria.emailtotal.ui.setting;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * This reference also marks the binding state: it is non-null from the constructor until unbind
   * and null afterwards, which is what unbind checks.
   */
  private SettingsActivity target;

  /**
   * The view fields below exist so unbind can remove the click listeners; each holds the same View
   * whose listener was set in the constructor, whether or not the activity also keeps it.
   */
  private View viewPeriodicNewMail;

  private View viewSercuPassword;

  private View viewProApp;

  private View viewEnableAvatar;

  private View viewEnableResize;

  private View viewCreateSignature;

  private View viewEnableNotification;

  private View viewReport;

  private View viewRateApp;

  private View viewShareApp;

  private View viewNeverAskConfirm;

  private View viewMoreApps;

  private View viewAds;

  private View viewBcc;

  private View viewAddRules;

  private View viewPrivacy;

  private View viewLegal;

  /**
   * Every lookup is required: a missing id, or a view of the wrong class, makes ButterKnife throw
   * an IllegalStateException whose message includes the quoted description, so the layout must
   * contain all these ids. Lookups run in order, so the first failing one stops binding and leaves
   * the later fields unset.
   */
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    // One scratch variable is reused for each clickable view; its value is copied into the
    // matching field before the next lookup overwrites it.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads, "field 'viewBannerAds'", FrameLayout.class);
    target.tvCurrVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvCurrVersion'", TextView.class);
    target.switchNotifyNewMail = Utils.findRequiredViewAsType(source, R.id.switch_enable_notify, "field 'switchNotifyNewMail'", SwitchCompat.class);
    target.switchSecuPassword = Utils.findRequiredViewAsType(source, R.id.switch_enable_sercu, "field 'switchSecuPassword'", SwitchCompat.class);
    // A view that is both a field and a click source is fetched once untyped, cast separately for
    // the activity field, and the untyped reference is kept for unbind. The description names both
    // uses so an error message shows which binding failed.
    view = Utils.findRequiredView(source, R.id.tv_periodic_check_new_mail, "field 'tvPeriodicNewMail' and method 'onClick'");
    target.tvPeriodicNewMail = Utils.castView(view, R.id.tv_periodic_check_new_mail, "field 'tvPeriodicNewMail'", TextView.class);
    viewPeriodicNewMail = view;
    // ButterKnife's debouncing listener drops further clicks that arrive before the current one
    // has been handled, then forwards to doClick. Every row forwards to the same target.onClick,
    // which must tell the rows apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views are stored as plain View with no cast, so any widget type with this id is
    // accepted.
    target.promoAdsView = Utils.findRequiredView(source, R.id.promo_ads_view, "field 'promoAdsView'");
    target.recoverEmailLayout = Utils.findRequiredView(source, R.id.recover_email_layout, "field 'recoverEmailLayout'");
    target.recoverEmailDivider = Utils.findRequiredView(source, R.id.divider_1, "field 'recoverEmailDivider'");
    target.txtEmailRecover = Utils.findRequiredViewAsType(source, R.id.email_recover, "field 'txtEmailRecover'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sercu_password, "field 'btn_sercu_password' and method 'onClick'");
    // Stored on the activity as a plain View and also kept here for unbind.
    target.btn_sercu_password = view;
    viewSercuPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pro_app, "field 'btnPro' and method 'onClick'");
    target.btnPro = Utils.castView(view, R.id.btn_pro_app, "field 'btnPro'", Button.class);
    viewProApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imgPro = Utils.findRequiredViewAsType(source, R.id.imgPro, "field 'imgPro'", ImageView.class);
    target.dividerPro = Utils.findRequiredView(source, R.id.divider_10, "field 'dividerPro'");
    target.tvState_Notification = Utils.findRequiredViewAsType(source, R.id.tvState_Notification, "field 'tvState_Notification'", TextView.class);
    target.tvState_autoBcc = Utils.findRequiredViewAsType(source, R.id.tvState_auto_bcc, "field 'tvState_autoBcc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_enable_avatar, "field 'btn_enable_avatar' and method 'onClick'");
    target.btn_enable_avatar = view;
    viewEnableAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.switch_enable_avatar = Utils.findRequiredViewAsType(source, R.id.switch_enable_avatar, "field 'switch_enable_avatar'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.btn_enable_resize, "field 'btn_enable_resize' and method 'onClick'");
    target.btn_enable_resize = view;
    viewEnableResize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.switch_enable_resize = Utils.findRequiredViewAsType(source, R.id.switch_enable_resize, "field 'switch_enable_resize'", SwitchCompat.class);
    // From here on the rows are click sources only: the activity holds no field for them, so this
    // binding's reference is the only one that lets unbind detach their listeners.
    view = Utils.findRequiredView(source, R.id.btn_create_your_signature, "method 'onClick'");
    viewCreateSignature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_enable_notification, "method 'onClick'");
    viewEnableNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_report, "method 'onClick'");
    viewReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rate_app, "method 'onClick'");
    viewRateApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_app, "method 'onClick'");
    viewShareApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_never_ask_confirm, "method 'onClick'");
    viewNeverAskConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more_apps, "method 'onClick'");
    viewMoreApps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ads, "method 'onClick'");
    viewAds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bcc, "method 'onClick'");
    viewBcc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_rules, "method 'onClick'");
    viewAddRules = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_privacy, "method 'onClick'");
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_legal, "method 'onClick'");
    viewLegal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Must follow a completed constructor and be called at most once; nulling the activity's fields
   * lets the views be released even while the activity object is still referenced.
   */
  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second call finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so any later call is rejected by the check above.
    this.target = null;

    target.mToolbar = null;
    target.viewBannerAds = null;
    target.tvCurrVersion = null;
    target.switchNotifyNewMail = null;
    target.switchSecuPassword = null;
    target.tvPeriodicNewMail = null;
    target.promoAdsView = null;
    target.recoverEmailLayout = null;
    target.recoverEmailDivider = null;
    target.txtEmailRecover = null;
    target.btn_sercu_password = null;
    target.btnPro = null;
    target.imgPro = null;
    target.dividerPro = null;
    target.tvState_Notification = null;
    target.tvState_autoBcc = null;
    target.btn_enable_avatar = null;
    target.switch_enable_avatar = null;
    target.btn_enable_resize = null;
    target.switch_enable_resize = null;

    // Passing null removes the anonymous listener, which reaches the activity through target;
    // afterwards taps on these rows do nothing.
    viewPeriodicNewMail.setOnClickListener(null);
    viewPeriodicNewMail = null;
    viewSercuPassword.setOnClickListener(null);
    viewSercuPassword = null;
    viewProApp.setOnClickListener(null);
    viewProApp = null;
    viewEnableAvatar.setOnClickListener(null);
    viewEnableAvatar = null;
    viewEnableResize.setOnClickListener(null);
    viewEnableResize = null;
    viewCreateSignature.setOnClickListener(null);
    viewCreateSignature = null;
    viewEnableNotification.setOnClickListener(null);
    viewEnableNotification = null;
    viewReport.setOnClickListener(null);
    viewReport = null;
    viewRateApp.setOnClickListener(null);
    viewRateApp = null;
    viewShareApp.setOnClickListener(null);
    viewShareApp = null;
    viewNeverAskConfirm.setOnClickListener(null);
    viewNeverAskConfirm = null;
    viewMoreApps.setOnClickListener(null);
    viewMoreApps = null;
    viewAds.setOnClickListener(null);
    viewAds = null;
    viewBcc.setOnClickListener(null);
    viewBcc = null;
    viewAddRules.setOnClickListener(null);
    viewAddRules = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
    viewLegal.setOnClickListener(null);
    viewLegal = null;
  }
}
