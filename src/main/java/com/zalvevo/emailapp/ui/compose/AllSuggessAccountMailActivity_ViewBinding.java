/*
 * Binds AllSuggessAccountMailActivity's toolbar, account list, banner container and search view
 * from a root view into the activity's fields, and clears them again on unbind. Every lookup is
 * required, so a layout missing any of the four ids fails during construction instead of leaving a
 * null field.
 */
package com.zalvevo.emailapp.ui.compose;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvevo.emailapp.ui.compose.customview.SearchViewCustom;
import com.emailapp.email.client.mail.R;

public class AllSuggessAccountMailActivity_ViewBinding implements Unbinder {
  private AllSuggessAccountMailActivity target;

  public AllSuggessAccountMailActivity_ViewBinding(AllSuggessAccountMailActivity target,
      View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.rvAllAccounts = Utils.findRequiredViewAsType(source, R.id.rv_all_account, "field 'rvAllAccounts'", RecyclerView.class);
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAds'", FrameLayout.class);
    target.mySearchView = Utils.findRequiredViewAsType(source, R.id.my_search_view, "field 'mySearchView'", SearchViewCustom.class);
  }

  @Override
  public void unbind() {
    AllSuggessAccountMailActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call has already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.rvAllAccounts = null;
    target.viewBannerAds = null;
    target.mySearchView = null;
  }
}
