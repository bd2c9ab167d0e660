/*
 * Binds the views of FilesMangerActivity to its annotated fields the way ButterKnife expects. The
 * constructor looks up each id in the source view and assigns the view to the matching field on
 * the target. unbind nulls the same eight fields and the stored target.
 */
package com.fendaria.emailtotal.ui.compose;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.ui.compose.customview.EmptyRecyclerView;

public class FilesMangerActivity_ViewBinding implements Unbinder {
  private FilesMangerActivity target;

  public FilesMangerActivity_ViewBinding(FilesMangerActivity target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw when the id is absent or the view has the
    // wrong type, naming the field in the message, so a layout mismatch fails at bind time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.viewEmpty = Utils.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.viewLargeNativeAds = Utils.findRequiredViewAsType(source, R.id.view_large_native_ads, "field 'viewLargeNativeAds'", FrameLayout.class);
    target.lnlInfoFilesSelect = Utils.findRequiredView(source, R.id.lnl_info_select, "field 'lnlInfoFilesSelect'");
    target.tvQuantitySelect = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tvQuantitySelect'", TextView.class);
    target.tvAllSizeSelect = Utils.findRequiredViewAsType(source, R.id.tv_all_size, "field 'tvAllSizeSelect'", TextView.class);
    target.rvFiles = Utils.findRequiredViewAsType(source, R.id.rv_files, "field 'rvFiles'", EmptyRecyclerView.class);
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAds'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FilesMangerActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.viewEmpty = null;
    target.viewLargeNativeAds = null;
    target.lnlInfoFilesSelect = null;
    target.tvQuantitySelect = null;
    target.tvAllSizeSelect = null;
    target.rvFiles = null;
    target.viewBannerAds = null;
  }
}
