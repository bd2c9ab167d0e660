/*
 * Connects a RetryViewHolder's btn_retry button to the holder's onClick, which hands the click to
 * the adapter's retry listener. The button is kept only so that unbind can remove that listener.
 */
package com.zalvevo.emailapp.ui.main.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class MailAdapter$RetryViewHolder_ViewBinding implements Unbinder {
  private MailAdapter.RetryViewHolder target;

  private View retryButtonView;

  public MailAdapter$RetryViewHolder_ViewBinding(final MailAdapter.RetryViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onClick'");
    retryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MailAdapter.RetryViewHolder target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // The holder has no bound fields, so only the button's listener and the kept reference need
    // clearing.
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
  }
}
