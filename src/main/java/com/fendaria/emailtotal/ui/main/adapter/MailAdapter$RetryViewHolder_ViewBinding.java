/*
 * Wires the retry row's button to RetryViewHolder.onClick through a debouncing click listener, and
 * removes that listener on unbind. No holder field receives a view; only the button reference is
 * kept, for unbind. A second unbind throws.
 */
package com.fendaria.emailtotal.ui.main.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class MailAdapter$RetryViewHolder_ViewBinding implements Unbinder {
  private MailAdapter.RetryViewHolder target;

  private View retryView;

  public MailAdapter$RetryViewHolder_ViewBinding(final MailAdapter.RetryViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onClick'");
    retryView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    retryView.setOnClickListener(null);
    retryView = null;
  }
}
