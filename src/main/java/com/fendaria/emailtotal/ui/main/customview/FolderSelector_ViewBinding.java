/*
 * Binds FolderSelector's title TextView and folder LinearLayout from the inflated view, and throws
 * if either id is missing or has the wrong type. unbind sets both fields to null and, because it
 * clears target first, throws on a second call.
 */
package com.fendaria.emailtotal.ui.main.customview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class FolderSelector_ViewBinding implements Unbinder {
  private FolderSelector target;

  @UiThread
  public FolderSelector_ViewBinding(FolderSelector target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.llAdd, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FolderSelector target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.linearLayout = null;
  }
}
