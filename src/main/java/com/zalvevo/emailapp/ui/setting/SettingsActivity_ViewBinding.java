/*
 * Connects SettingsActivity to its inflated layout. The constructor looks up each view by resource
 * id inside the source view and writes the typed result into the activity's fields. It also wires
 * fourteen clickable views so every tap goes to the single target.onClick(View) method. Each
 * clickable view is also kept in a private field, because nine of them have no activity field and
 * unbind would otherwise have no way to reach them. unbind reverses both steps and may run only
 * once per binding.
 */
package com.zalvevo.emailapp.ui.setting;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private SettingsActivity target;

  /**
   * Kept only so unbind can remove the listener from the periodic-check text view. The activity
   * holds the same instance as tvPeriodicNewMail.
   */
  private View periodicCheckNewMailView;

  private View sercuPasswordButton;

  private View proAppButton;

  private View enableAvatarButton;

  private View enableResizeButton;

  /**
   * This field and the clickable-view fields after it point at views the activity keeps no field
   * for. They are the only references available to detach those listeners.
   */
  private View createSignatureButton;

  private View enableNotificationButton;

  private View reportButton;

  private View rateAppButton;

  private View shareAppButton;

  private View neverAskConfirmButton;

  private View moreAppsButton;

  private View adsButton;

  private View bccButton;

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is absent from source or the view has another type. A layout change therefore fails here at
    // bind time, not later as a null pointer.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads, "field 'viewBannerAds'", FrameLayout.class);
    target.tvCurrVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvCurrVersion'", TextView.class);
    target.switchNotifyNewMail = Utils.findRequiredViewAsType(source, R.id.switch_enable_notify, "field 'switchNotifyNewMail'", SwitchCompat.class);
    target.switchSecuPassword = Utils.findRequiredViewAsType(source, R.id.switch_enable_sercu, "field 'switchSecuPassword'", SwitchCompat.class);
    // The view is looked up once as a plain View and then cast, because the same instance feeds
    // both the activity field and the click wiring. The quoted text names both uses in any error.
    view = Utils.findRequiredView(source, R.id.tv_periodic_check_new_mail, "field 'tvPeriodicNewMail' and method 'onClick'");
    target.tvPeriodicNewMail = Utils.castView(view, R.id.tv_periodic_check_new_mail, "field 'tvPeriodicNewMail'", TextView.class);
    periodicCheckNewMailView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the next
    // main-thread post. A fast double tap on any of these views therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.promoAdsView = Utils.findRequiredView(source, R.id.promo_ads_view, "field 'promoAdsView'");
    target.recoverEmailLayout = Utils.findRequiredView(source, R.id.recover_email_layout, "field 'recoverEmailLayout'");
    // Field names differ from their ids here and for dividerPro (divider_10). Renaming a field
    // does not change which view is found; only the id does.
    target.recoverEmailDivider = Utils.findRequiredView(source, R.id.divider_1, "field 'recoverEmailDivider'");
    target.txtEmailRecover = Utils.findRequiredViewAsType(source, R.id.email_recover, "field 'txtEmailRecover'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sercu_password, "field 'btn_sercu_password' and method 'onClick'");
    // There is no cast step because the field is typed View, so a view of any type with this id
    // binds.
    target.btn_sercu_password = view;
    sercuPasswordButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pro_app, "field 'btnPro' and method 'onClick'");
    // castView throws if the view with btn_pro_app is not a Button, naming field 'btnPro' in the
    // message.
    target.btnPro = Utils.castView(view, R.id.btn_pro_app, "field 'btnPro'", Button.class);
    proAppButton = view;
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
    enableAvatarButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.switch_enable_avatar = Utils.findRequiredViewAsType(source, R.id.switch_enable_avatar, "field 'switch_enable_avatar'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.btn_enable_resize, "field 'btn_enable_resize' and method 'onClick'");
    target.btn_enable_resize = view;
    enableResizeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.switch_enable_resize = Utils.findRequiredViewAsType(source, R.id.switch_enable_resize, "field 'switch_enable_resize'", SwitchCompat.class);
    // Only a listener is attached here; the activity keeps no reference to this view, so
    // createSignatureButton is the sole handle to it.
    view = Utils.findRequiredView(source, R.id.btn_create_your_signature, "method 'onClick'");
    createSignatureButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_enable_notification, "method 'onClick'");
    enableNotificationButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_report, "method 'onClick'");
    reportButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rate_app, "method 'onClick'");
    rateAppButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_app, "method 'onClick'");
    shareAppButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_never_ask_confirm, "method 'onClick'");
    neverAskConfirmButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more_apps, "method 'onClick'");
    moreAppsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ads, "method 'onClick'");
    adsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last of the wired views. All fourteen route to target.onClick, each through its own listener
    // instance.
    view = Utils.findRequiredView(source, R.id.btn_bcc, "method 'onClick'");
    bccButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local before clearing the field, so the same instance is still
    // reachable for the nulling below.
    SettingsActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree. Activity code that runs
    // after unbind and reads these fields will get null.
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

    // Each anonymous listener captures the activity, so a view that outlived the binding would
    // keep the activity reachable. Detaching every listener here breaks that link before the
    // handles are dropped.
    periodicCheckNewMailView.setOnClickListener(null);
    periodicCheckNewMailView = null;
    sercuPasswordButton.setOnClickListener(null);
    sercuPasswordButton = null;
    proAppButton.setOnClickListener(null);
    proAppButton = null;
    enableAvatarButton.setOnClickListener(null);
    enableAvatarButton = null;
    enableResizeButton.setOnClickListener(null);
    enableResizeButton = null;
    createSignatureButton.setOnClickListener(null);
    createSignatureButton = null;
    enableNotificationButton.setOnClickListener(null);
    enableNotificationButton = null;
    reportButton.setOnClickListener(null);
    reportButton = null;
    rateAppButton.setOnClickListener(null);
    rateAppButton = null;
    shareAppButton.setOnClickListener(null);
    shareAppButton = null;
    neverAskConfirmButton.setOnClickListener(null);
    neverAskConfirmButton = null;
    moreAppsButton.setOnClickListener(null);
    moreAppsButton = null;
    adsButton.setOnClickListener(null);
    adsButton = null;
    bccButton.setOnClickListener(null);
    bccButton = null;
  }
}
