/*
 * Connects NotificationActivity's bound fields and its click method to the inflated layout. The
 * constructor looks up each required id in source, casts it where a type is needed and writes it
 * into the target's field. The five clickable views also get a DebouncingOnClickListener that
 * forwards to target.onClick, and they are kept in private fields so unbind can detach them.
 * unbind nulls the target's view fields and those listeners, and throws if called a second time.
 */
package com.zalvevo.emailapp.ui.setting.noti;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class NotificationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that as the marker that bindings are already cleared.
   */
  private NotificationActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View viewEnableNotification;

  private View viewTime;

  private View viewSound;

  /**
   * The from/to rows have no field on the activity, so these references are the only handle on
   * them.
   */
  private View viewDisturbFrom;

  private View viewDisturbTo;

  /**
   * Each findRequiredView call throws if the id is absent from source, and its description string
   * names the field or method in that error.
   */
  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.switchNotifyNewMail = Utils.findRequiredViewAsType(source, R.id.switch_enable_notify, "field 'switchNotifyNewMail'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.btn_enable_notification, "field 'btn_enable_notification' and method 'onClick'");
    target.btn_enable_notification = Utils.castView(view, R.id.btn_enable_notification, "field 'btn_enable_notification'", Button.class);
    viewEnableNotification = view;
    // A debouncing listener drops rapid repeat clicks before they reach the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAds'", FrameLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lnl_Time, "field 'lnl_Time' and method 'onClick'");
    target.lnl_Time = view;
    viewTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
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
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvSoundTitle = Utils.findRequiredViewAsType(source, R.id.tvSoundTitle, "field 'tvSoundTitle'", TextView.class);
    target.tvSound = Utils.findRequiredViewAsType(source, R.id.tvSound, "field 'tvSound'", TextView.class);
    target.switchEnableSound = Utils.findRequiredViewAsType(source, R.id.switch_enable_sound, "field 'switchEnableSound'", SwitchCompat.class);
    // Bound only for clicks; the description names just the method because no field receives this
    // view.
    view = Utils.findRequiredView(source, R.id.lnl_disturb_from, "method 'onClick'");
    viewDisturbFrom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_disturb_to, "method 'onClick'");
    viewDisturbTo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NotificationActivity target = this.target;
    // A second unbind fails here instead of hitting null fields further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The marker is cleared first, so any later unbind call is refused.
    this.target = null;

    target.mToolbar = null;
    target.switchNotifyNewMail = null;
    target.btn_enable_notification = null;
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

    // Removing listeners drops the anonymous listeners, which hold a reference to the activity.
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
