/*
 * Binds ContactActivity's annotated fields to views. The constructor finds each view by id in the
 * source view and, except for the plain View field, casts it to the field's declared type; a
 * missing or wrongly typed view throws with the field name in the message. No listeners are
 * attached here, because the activity wires its own clicks. unbind nulls each of the eight fields
 * and throws if it is called a second time.
 */
package com.zalvevo.emailapp.ui.compose.contact;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvevo.emailapp.ui.compose.customview.SearchViewCustom;
import com.emailapp.email.client.mail.R;

public class ContactActivity_ViewBinding implements Unbinder {
  private ContactActivity target;

  public ContactActivity_ViewBinding(ContactActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.rlContact = Utils.findRequiredViewAsType(source, R.id.rlContact, "field 'rlContact'", RelativeLayout.class);
    target.lst_search = Utils.findRequiredViewAsType(source, R.id.lst_search, "field 'lst_search'", ListView.class);
    target.mySearchView = Utils.findRequiredViewAsType(source, R.id.my_search_view, "field 'mySearchView'", SearchViewCustom.class);
    target.contactListView = Utils.findRequiredViewAsType(source, R.id.contactlistView, "field 'contactListView'", ListView.class);
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAds'", FrameLayout.class);
    // Fetched without a cast because the field is declared as a plain View.
    target.viewEmpty = Utils.findRequiredView(source, R.id.ll_empty_view_container, "field 'viewEmpty'");
    target.emptyAds = Utils.findRequiredViewAsType(source, R.id.fl_ads_container, "field 'emptyAds'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ContactActivity target = this.target;
    // Because the target is cleared just after this check, only the first unbind succeeds.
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
