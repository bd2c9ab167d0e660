/*
 * Binds SearchFragment's searchView by the search_view id on top of MailFragment's bindings, and
 * clears it again on unbind.
 */
package com.zalvevo.emailapp.ui.main;

import android.view.View;

import butterknife.internal.Utils;

import com.zalvevo.emailapp.ui.main.customview.SearchView;
import com.emailapp.email.client.mail.R;

public class SearchFragment_ViewBinding extends MailFragment_ViewBinding {
  private SearchFragment target;

  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    super(target, source);

    this.target = target;

    target.searchView = Utils.a(source, R.id.search_view, "field 'searchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind throws instead of running, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;

    // This class's own field is cleared before the base class releases MailFragment's bindings.
    super.unbind();
  }
}
