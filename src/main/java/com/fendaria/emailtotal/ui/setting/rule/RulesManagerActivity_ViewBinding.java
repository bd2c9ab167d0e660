package com.fendaria.emailtotal.ui.setting.rule;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class RulesManagerActivity_ViewBinding implements Unbinder {
  private RulesManagerActivity target;

  public RulesManagerActivity_ViewBinding(RulesManagerActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list_rules, "field 'recyclerView'", RecyclerView.class);
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads, "field 'viewBannerAds'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    RulesManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.recyclerView = null;
    target.viewBannerAds = null;
  }
}
