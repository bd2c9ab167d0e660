/*
 * Connects ContactActivity's annotated fields to views in its layout. The constructor looks up
 * each required view by id, checks its type and assigns it into the activity. viewEmpty is the one
 * view kept as a plain View. unbind sets every one of those fields back to null and drops the
 * activity reference. After that the binding is spent, and unbind cannot be called again.
 */
package com.fendaria.emailtotal.ui.compose.contact;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.ui.compose.customview.SearchViewCustom;

public class ContactActivity_ViewBinding implements Unbinder {
  private ContactActivity target;

  /**
   * Every lookup is required, so a layout missing any of these ids fails here, before onCreate
   * uses the fields.
   */
  public ContactActivity_ViewBinding(ContactActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.rlContact = Utils.findRequiredViewAsType(source, R.id.rlContact, "field 'rlContact'", RelativeLayout.class);
    target.lst_search = Utils.findRequiredViewAsType(source, R.id.lst_search, "field 'lst_search'", ListView.class);
    target.mySearchView = Utils.findRequiredViewAsType(source, R.id.my_search_view, "field 'mySearchView'", SearchViewCustom.class);
    target.contactListView = Utils.findRequiredViewAsType(source, R.id.contactlistView, "field 'contactListView'", ListView.class);
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAds'", FrameLayout.class);
    target.viewEmpty = Utils.findRequiredView(source, R.id.ll_empty_view_container, "field 'viewEmpty'");
    target.emptyAds = Utils.findRequiredViewAsType(source, R.id.fl_ads_container, "field 'emptyAds'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ContactActivity target = this.target;
    // Clearing twice is an error, so a repeated unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.rlContact = null;
    target.lst_search = null;
    target.mySearchView = null;
    target.contactListView = null;
    target.viewBannerAds = null;
    target.viewEmpty = null;
    target.emptyAds = null;
  }
}
