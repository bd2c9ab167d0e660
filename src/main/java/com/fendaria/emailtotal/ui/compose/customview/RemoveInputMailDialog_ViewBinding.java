/*
 * Binds the views of RemoveInputMailDialog's inflated layout to the dialog's fields and routes the
 * remove button to the dialog's onClick. The constructor looks up four required views by id and
 * casts each to its field's type. It wraps the button's click in a debouncing listener. unbind
 * undoes all of this: it clears the fields, detaches the click listener and drops the target, so a
 * second call throws.
 */
package com.fendaria.emailtotal.ui.compose.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RemoveInputMailDialog_ViewBinding implements Unbinder {
  private RemoveInputMailDialog target;

  private View viewBtnRemove;

  public RemoveInputMailDialog_ViewBinding(final RemoveInputMailDialog target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when a view is missing or has the wrong type, and the quoted text
    // names the field in that error.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
    target.imvLetter = Utils.findRequiredViewAsType(source, R.id.imv_avatar_letter, "field 'imvLetter'", ImageView.class);
    target.tvDisplayName = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field 'tvDisplayName'", TextView.class);
    target.tvEmailAdress = Utils.findRequiredViewAsType(source, R.id.tv_email_address, "field 'tvEmailAdress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_remove, "method 'onClick'");
    // The button is kept here only so that unbind can remove its click listener later.
    viewBtnRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RemoveInputMailDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any further unbind call hit the check above.
    this.target = null;

    target.imgAvatar = null;
    target.imvLetter = null;
    target.tvDisplayName = null;
    target.tvEmailAdress = null;

    viewBtnRemove.setOnClickListener(null);
    viewBtnRemove = null;
  }
}
