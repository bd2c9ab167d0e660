/*
 * Connects MailFragment's three view fields to the views with the recycler, horizontal refresh and
 * swipe refresh ids, and throws with the field name when a view is missing or has the wrong type.
 * unbind clears those fields and the stored fragment, and a second unbind throws
 * IllegalStateException instead.
 */
package com.fendaria.emailtotal.ui.main;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.ui.customview.CustomRecyclerView;
import com.fendaria.emailtotal.ui.customview.HorizontalRefreshLayout;

public class MailFragment_ViewBinding implements Unbinder {
  private MailFragment fragment;

  public MailFragment_ViewBinding(MailFragment target, View source) {
    this.fragment = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", CustomRecyclerView.class);
    target.horizontalRefreshView = Utils.findRequiredViewAsType(source, R.id.horizontal_refresh_view, "field 'horizontalRefreshView'", HorizontalRefreshLayout.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MailFragment target = this.fragment;
    // The stored fragment reference doubles as the marker of whether the views are still bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.recyclerView = null;
    target.horizontalRefreshView = null;
    target.mSwipeRefresh = null;
  }
}
