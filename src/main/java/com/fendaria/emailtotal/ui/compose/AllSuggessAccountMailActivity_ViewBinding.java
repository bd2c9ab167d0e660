/*
 * Binds the toolbar, contact list, banner container and search view of
 * AllSuggessAccountMailActivity from a root view, and clears those four fields on unbind. Binding
 * fails at once if an id is missing or the view has the wrong type, and a second unbind throws.
 */
package com.fendaria.emailtotal.ui.compose;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.ui.compose.customview.SearchViewCustom;

public class AllSuggessAccountMailActivity_ViewBinding implements Unbinder {
  private AllSuggessAccountMailActivity target;

  public AllSuggessAccountMailActivity_ViewBinding(AllSuggessAccountMailActivity target,
      View source) {
    // The stored target is what unbind later checks and clears.
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.rvAllAccounts = Utils.findRequiredViewAsType(source, R.id.rv_all_account, "field 'rvAllAccounts'", RecyclerView.class);
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAds'", FrameLayout.class);
    target.mySearchView = Utils.findRequiredViewAsType(source, R.id.my_search_view, "field 'mySearchView'", SearchViewCustom.class);
  }

  @Override
  public void unbind() {
    AllSuggessAccountMailActivity target = this.target;
    // Because target is nulled right after this check, only the first unbind gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.rvAllAccounts = null;
    target.viewBannerAds = null;
    target.mySearchView = null;
  }
}
