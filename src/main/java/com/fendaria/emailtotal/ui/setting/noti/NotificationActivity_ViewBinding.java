/*
 * Connects NotificationActivity's annotated fields and its click handler to the views under a
 * given root, and detaches them again later. The constructor looks up each id under source, casts
 * it to the field's type and stores it on the target. The five clickable views get a debouncing
 * listener that forwards to target.onClick, which dispatches by view id. Those five views are also
 * kept here, so unbind can remove their listeners after the target's fields are cleared; unbind
 * may run once, and a second call throws.
 */
package com.fendaria.emailtotal.ui.setting.noti;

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

public class NotificationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as cleared.
   */
  private NotificationActivity target;

  /**
   * View references here serve only to remove click listeners in unbind. The two disturb rows have
   * no field on the activity, so these are their only handles.
   */
  private View viewEnableNotification;

  private View viewTime;

  private View viewSound;

  private View viewDisturbFrom;

  private View viewDisturbTo;

  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    this.target = target;

    // Scratch slot reused for each view that needs both a field and a click listener.
    View view;
    // Each required lookup fails with an error naming the quoted field or method when the id is
    // absent or of the wrong type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.switchNotifyNewMail = Utils.findRequiredViewAsType(source, R.id.switch_enable_notify, "field 'switchNotifyNewMail'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.btn_enable_notification, "field 'btnEnableNotification' and method 'onClick'");
    target.btnEnableNotification = Utils.castView(view, R.id.btn_enable_notification, "field 'btnEnableNotification'", Button.class);
    viewEnableNotification = view;
    // The debouncing listener ignores a further click that arrives in quick succession, then
    // forwards to target.onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAds'", FrameLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lnl_Time, "field 'lnl_Time' and method 'onClick'");
    target.lnl_Time = view;
    viewTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvTimeTitle = Utils.findRequiredViewAsType(source, R.id.tvTimeTitle, "field 'tvTimeTitle'", TextView.class);
    target.switch_enable_disturb = Utils.findRequiredViewAsType(source, R.id.switch_enable_disturb, "field 'switch_enable_disturb'", SwitchCompat.class);
    target.lnl_Time_disturb = Utils.findRequiredView(source, R.id.lnl_Time_disturb, "field 'lnl_Time_disturb'");
    target.tvTimeToTitle = Utils.findRequiredViewAsType(source, R.id.tvTimeToTitle, "field 'tvTimeToTitle'", TextView.class);
    target.tvTimeTo = Utils.findRequiredViewAsType(source, R.id.tvTimeTo, "field 'tvTimeTo'", TextView.class);
    target.tvTimeFromTitle = Utils.findRequiredViewAsType(source, R.id.tvTimeFromTitle, "field 'tvTimeFromTitle'", TextView.class);
    target.tvTimeFrom = Utils.findRequiredViewAsType(source, R.id.tvTimeFrom, "field 'tvTimeFrom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lnl_sound, "field 'lnl_sound' and method 'onClick'");
    target.lnl_sound = view;
    viewSound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvSoundTitle = Utils.findRequiredViewAsType(source, R.id.tvSoundTitle, "field 'tvSoundTitle'", TextView.class);
    target.tvSound = Utils.findRequiredViewAsType(source, R.id.tvSound, "field 'tvSound'", TextView.class);
    target.switchEnableSound = Utils.findRequiredViewAsType(source, R.id.switch_enable_sound, "field 'switchEnableSound'", SwitchCompat.class);
    // Click binding only; the activity declares no field for this id, so nothing is assigned on
    // the target.
    view = Utils.findRequiredView(source, R.id.lnl_disturb_from, "method 'onClick'");
    viewDisturbFrom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_disturb_to, "method 'onClick'");
    viewDisturbTo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    NotificationActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already-nulled view
    // references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call fails at the check above.
    this.target = null;

    target.mToolbar = null;
    target.switchNotifyNewMail = null;
    target.btnEnableNotification = null;
    target.viewBannerAds = null;
    target.tvTime = null;
    target.lnl_Time = null;
    target.tvTimeTitle = null;
    target.switch_enable_disturb = null;
    target.lnl_Time_disturb = null;
    target.tvTimeToTitle = null;
    target.tvTimeTo = null;
    target.tvTimeFromTitle = null;
    target.tvTimeFrom = null;
    target.lnl_sound = null;
    target.tvSoundTitle = null;
    target.tvSound = null;
    target.switchEnableSound = null;

    // Listeners are removed so the views no longer reach the activity through the anonymous
    // classes that capture target.
    viewEnableNotification.setOnClickListener(null);
    viewEnableNotification = null;
    viewTime.setOnClickListener(null);
    viewTime = null;
    viewSound.setOnClickListener(null);
    viewSound = null;
    viewDisturbFrom.setOnClickListener(null);
    viewDisturbFrom = null;
    viewDisturbTo.setOnClickListener(null);
    viewDisturbTo = null;
  }
}
