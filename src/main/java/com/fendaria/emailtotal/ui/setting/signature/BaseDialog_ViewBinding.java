/*
 * Connects BaseDialog to its inflated layout. The constructor looks up each required view by id,
 * stores it in the dialog's fields and attaches click listeners that call the dialog's handlers.
 * unbind reverses all of that exactly once.
 */
package com.fendaria.emailtotal.ui.setting.signature;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class BaseDialog_ViewBinding implements Unbinder {
  private BaseDialog target;

  private View viewBtnLeft;

  private View viewBtnRight;

  @UiThread
  public BaseDialog_ViewBinding(BaseDialog target, View source) {
    this.target = target;

    // A required lookup throws an exception naming the field when the id is missing from the
    // layout.
    target.tvTile = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTile'", TextView.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onClickLeft'");
    target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", Button.class);
    viewBtnLeft = view;
    // The debouncing listener drops rapid repeat clicks; a left click runs onClickLeft.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BaseDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTile = null;
    target.edtContent = null;
    target.btnLeft = null;
    target.btnRight = null;

    // Removing the click listeners stops the views from keeping the dialog reachable after its
    // fields are cleared.
    viewBtnLeft.setOnClickListener(null);
    viewBtnLeft = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
  }
}
