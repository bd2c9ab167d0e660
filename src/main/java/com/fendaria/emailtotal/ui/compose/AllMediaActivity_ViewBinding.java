/*
 * Binds the annotated fields of AllMediaActivity to views found in a root view and later releases
 * them. The constructor looks up each view by id and fails at once if one is missing or has the
 * wrong type. unbind nulls the same eight fields and can run only once.
 */
package com.fendaria.emailtotal.ui.compose;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class AllMediaActivity_ViewBinding implements Unbinder {
  private AllMediaActivity target;

  /**
   * Each lookup is by resource id; the quoted string names the field in the error raised when the
   * view is absent or mistyped.
   */
  public AllMediaActivity_ViewBinding(AllMediaActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.rvMedia = Utils.findRequiredViewAsType(source, R.id.rv_media, "field 'rvMedia'", RecyclerView.class);
    target.tvQuantitySelect = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tvQuantitySelect'", TextView.class);
    target.tvAllSize = Utils.findRequiredViewAsType(source, R.id.tv_all_size, "field 'tvAllSize'", TextView.class);
    // Fields declared as plain View use findRequiredView, so no type check is done for them.
    target.lnlInfoSelectFile = Utils.findRequiredView(source, R.id.lnl_info_select, "field 'lnlInfoSelectFile'");
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAds'", FrameLayout.class);
    target.viewEmpty = Utils.findRequiredView(source, R.id.ll_empty_view_container, "field 'viewEmpty'");
    target.emptyAds = Utils.findRequiredViewAsType(source, R.id.fl_ads_container, "field 'emptyAds'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AllMediaActivity target = this.target;
    // The first call clears target, so any second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
