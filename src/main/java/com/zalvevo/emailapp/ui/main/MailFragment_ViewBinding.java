/*
 * Fills MailFragment's three view fields from the inflated layout by ID and clears them again on
 * unbind. Each lookup is required, so a layout without one of these IDs fails at bind time, with
 * the field name in the message.
 */
package com.zalvevo.emailapp.ui.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvevo.emailapp.ui.customview.CustomRecyclerView;
import com.zalvevo.emailapp.ui.customview.HorizontalRefreshLayout;
import com.emailapp.email.client.mail.R;

public class MailFragment_ViewBinding implements Unbinder {
  private MailFragment target;

  public MailFragment_ViewBinding(MailFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", CustomRecyclerView.class);
    target.horizontalRefreshView = Utils.findRequiredViewAsType(source, R.id.horizontal_refresh_view, "field 'horizontalRefreshView'", HorizontalRefreshLayout.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MailFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's null checks on these fields see null.
    target.recyclerView = null;
    target.horizontalRefreshView = null;
    target.mSwipeRefresh = null;
  }
}
