/*
 * Finds the dialog's title text and folder container in the layout and assigns them to
 * FolderSelector's fields; unbind sets both back to null. Both ids are required, so a missing or
 * wrong-typed view throws during binding.
 */
package com.zalvevo.emailapp.ui.main.customview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class FolderSelector_ViewBinding implements Unbinder {
  private FolderSelector target;

  public FolderSelector_ViewBinding(FolderSelector target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.llAdd, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FolderSelector target = this.target;
    // Unbinding twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.linearLayout = null;
  }
}
