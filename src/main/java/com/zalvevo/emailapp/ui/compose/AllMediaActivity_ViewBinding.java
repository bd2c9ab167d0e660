/*
 * Fills AllMediaActivity's view fields by id from the given root view when ButterKnife.bind runs.
 * findRequiredView and findRequiredViewAsType throw when an id is missing or the view has the
 * wrong type. unbind nulls every field and may be called only once.
 */
package com.zalvevo.emailapp.ui.compose;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class AllMediaActivity_ViewBinding implements Unbinder {
  private AllMediaActivity activity;

  public AllMediaActivity_ViewBinding(AllMediaActivity activity, View view) {
    this.activity = activity;
    activity.mToolbar = Utils.findRequiredViewAsType(view, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    activity.rvMedia = Utils.findRequiredViewAsType(view, R.id.rv_media, "field 'rvMedia'", RecyclerView.class);
    activity.tvQuantitySelect = Utils.findRequiredViewAsType(view, R.id.tv_quantity, "field 'tvQuantitySelect'", TextView.class);
    activity.tvAllSize = Utils.findRequiredViewAsType(view, R.id.tv_all_size, "field 'tvAllSize'", TextView.class);
    // This field is declared as a plain View, so no type check or cast is needed.
    activity.lnlInfoSelectFile = Utils.findRequiredView(view, R.id.lnl_info_select, "field 'lnlInfoSelectFile'");
    activity.viewBannerAds = Utils.findRequiredViewAsType(view, R.id.view_banner_ads_bottom, "field 'viewBannerAds'", FrameLayout.class);
    activity.viewEmpty = Utils.findRequiredView(view, R.id.ll_empty_view_container, "field 'viewEmpty'");
    activity.emptyAds = Utils.findRequiredViewAsType(view, R.id.fl_ads_container, "field 'emptyAds'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AllMediaActivity target = activity;
    // The cleared reference marks the bindings as released, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.mToolbar = null;
    target.rvMedia = null;
    target.tvQuantitySelect = null;
    target.tvAllSize = null;
    target.lnlInfoSelectFile = null;
    target.viewBannerAds = null;
    target.viewEmpty = null;
    target.emptyAds = null;
  }
}
