/*
 * ButterKnife binding that, on top of the MailFragment bindings, fills searchView from the layout
 * at construction and clears it again on unbind.
 */
package com.fendaria.emailtotal.ui.main;

import android.view.View;

import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.ui.main.customview.SearchView;

public class SearchFragment_ViewBinding extends MailFragment_ViewBinding {
  private SearchFragment target;

  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    super(target, source);

    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;

    super.unbind();
  }
}
