/*
 * Binds the views of AccountMailAdapter's account row to the view holder's fields and routes
 * clicks to the holder's onClick. The constructor looks up five required views, four of them cast
 * to their field types. It then attaches one debouncing listener each to the container and the
 * remove button, and both forward to the same onClick, which tells them apart by view id. unbind
 * clears the fields, removes both click listeners and drops the target. A second call throws.
 */
package com.fendaria.emailtotal.ui.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountMailAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AccountMailAdapter.MyViewHolder target;

  private View viewCvContainer;
  private View viewBtnRemove;

  public AccountMailAdapter$MyViewHolder_ViewBinding(final AccountMailAdapter.MyViewHolder target, View source) {
    this.target = target;

    View view;
    // rltContainer is looked up without a type check, since its field is a plain View.
    target.rltContainer = Utils.findRequiredView(source, R.id.rlt_container, "field 'rltContainer'");
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field 'tvFullName'", TextView.class);
    target.tvEmailAddress = Utils.findRequiredViewAsType(source, R.id.tv_email_address, "field 'tvEmailAddress'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
    target.imvAvatarLetter = Utils.findRequiredViewAsType(source, R.id.imv_avatar_letter, "field 'imvAvatarLetter'", ImageView.class);
    // Any missing required view makes these lookups throw, so the row layout must contain every id
    // used here.
    view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
    viewCvContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_remove, "method 'onClick'");
    // Both clickable views are kept in fields so that unbind can detach their listeners.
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
    AccountMailAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind call throw above.
    this.target = null;

    target.rltContainer = null;
    target.tvFullName = null;
    target.tvEmailAddress = null;
    target.imgAvatar = null;
    target.imvAvatarLetter = null;

    viewCvContainer.setOnClickListener(null);
    viewCvContainer = null;
    viewBtnRemove.setOnClickListener(null);
    viewBtnRemove = null;
  }
}
