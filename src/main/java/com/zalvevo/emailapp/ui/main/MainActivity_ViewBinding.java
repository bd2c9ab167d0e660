/*
 * Binds MainActivity's toolbar, drawer, navigation view, progress and state views, banner
 * container, and fake-progress and splash containers from the inflated layout, then nulls them all
 * on unbind. Every lookup is required, so a layout without one of these IDs fails at bind time,
 * with the field name in the message. MailFragment reads toolBar through getToolbar once this
 * binding has run.
 */
package com.zalvevo.emailapp.ui.main;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvevo.emailapp.ui.main.customview.MainNavigationView;
import com.zalvevo.emailapp.ui.main.customview.MainToolbar;
import com.emailapp.email.client.mail.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MainToolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view_content, "field 'navigationView'", MainNavigationView.class);
    // llProgress is bound as a plain View, without the type check used for the other fields.
    target.llProgress = Utils.findRequiredView(source, R.id.llProgress, "field 'llProgress'");
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAds'", FrameLayout.class);
    target.frFakeProgress = Utils.findRequiredViewAsType(source, R.id.fr_fake_progress, "field 'frFakeProgress'", ViewGroup.class);
    target.frSplash = Utils.findRequiredViewAsType(source, R.id.fr_splash, "field 'frSplash'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Unbinding twice throws IllegalStateException, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each reference so that the activity holds none of these views after unbind.
    target.toolBar = null;
    target.drawerLayout = null;
    target.navigationView = null;
    target.llProgress = null;
    target.tvState = null;
    target.viewBannerAds = null;
    target.frFakeProgress = null;
    target.frSplash = null;
  }
}
