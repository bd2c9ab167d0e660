/*
 * Looks up MainActivity's views by id in the given root view and assigns them to its fields. These
 * are the notification request bar and its close icon, the toolbar, drawer and navigation view,
 * the progress and state views, the banner and ad holders, the splash image, a progress container,
 * and the edit, compose and settings buttons. Each lookup requires the view to exist and, where a
 * type is named, to have that type, so a layout missing one of these ids fails when the binding is
 * made. llProgress and ivSplash are taken as plain View, without a type check. unbind sets every
 * one of those fields back to null and forgets the activity, and calling it a second time throws
 * IllegalStateException.
 */
package com.fendaria.emailtotal.ui.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.ui.main.customview.MainNavigationView;
import com.fendaria.emailtotal.ui.main.customview.MainToolbar;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity activity;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    // Fields are assigned in order, so a failed lookup throws and leaves every field after it
    // unset.
    this.activity = target;

    target.lnNotificationRequest = Utils.findRequiredViewAsType(source, R.id.ln_notification_request, "field 'lnNotificationRequest'", LinearLayoutCompat.class);
    target.ivCloseRequestNotification = Utils.findRequiredViewAsType(source, R.id.iv_close_request_notification, "field 'ivCloseRequestNotification'", ImageView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MainToolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view_content, "field 'navigationView'", MainNavigationView.class);
    target.llProgress = Utils.findRequiredView(source, R.id.llProgress, "field 'llProgress'");
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAds'", FrameLayout.class);
    target.ivSplash = Utils.findRequiredView(source, R.id.iv_splash, "field 'ivSplash'");
    target.frFakeProgress = Utils.findRequiredViewAsType(source, R.id.fr_fake_progress, "field 'frFakeProgress'", ViewGroup.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", LinearLayout.class);
    target.tvCompose = Utils.findRequiredViewAsType(source, R.id.tv_compose, "field 'tvCompose'", LinearLayout.class);
    target.tvSettings = Utils.findRequiredViewAsType(source, R.id.tv_settings, "field 'tvSettings'", LinearLayout.class);
    target.adTextHolderMain = Utils.findRequiredViewAsType(source, R.id.ad_text_holder_main, "field 'adTextHolderMain'", TextView.class);
    target.adAttributionMain = Utils.findRequiredViewAsType(source, R.id.ad_attribution_main, "field 'adAttributionMain'", AppCompatTextView.class);
    target.adsBottomHolderMain = Utils.findRequiredViewAsType(source, R.id.ads_bottom_holder_main, "field 'adsBottomHolderMain'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.activity;
    // A null activity reference marks an instance that is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.lnNotificationRequest = null;
    target.ivCloseRequestNotification = null;
    // MailFragment.getToolBar reads this field, which is null after unbind.
    target.toolBar = null;
    target.drawerLayout = null;
    target.navigationView = null;
    target.llProgress = null;
    target.tvState = null;
    target.viewBannerAds = null;
    target.ivSplash = null;
    target.frFakeProgress = null;
    target.tvEdit = null;
    target.tvCompose = null;
    target.tvSettings = null;
    target.adTextHolderMain = null;
    target.adAttributionMain = null;
    target.adsBottomHolderMain = null;
  }
}
