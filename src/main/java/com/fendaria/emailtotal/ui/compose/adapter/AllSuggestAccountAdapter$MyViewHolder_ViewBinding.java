/*
 * Connects a MyViewHolder of AllSuggestAccountAdapter to the views of one inflated row. The
 * constructor looks up each required view by id in source, assigns it to the holder's fields, and
 * routes debounced clicks on the row container to the holder's onClick. Each lookup message names
 * its field or method, so a layout that lacks an id fails at binding with that name. unbind may
 * run only once; it nulls the holder's fields and detaches the click listener.
 */
package com.fendaria.emailtotal.ui.compose.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AllSuggestAccountAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AllSuggestAccountAdapter.MyViewHolder target;

  /**
   * Kept only so unbind can remove the click listener set on the container.
   */
  private View viewContainer;

  public AllSuggestAccountAdapter$MyViewHolder_ViewBinding(final AllSuggestAccountAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.divTop = Utils.findRequiredView(source, R.id.div_top, "field 'divTop'");
    target.tvAlphabet = Utils.findRequiredViewAsType(source, R.id.tv_alphabet, "field 'tvAlphabet'", TextView.class);
    target.imvThumbnail = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imvThumbnail'", CircleImageView.class);
    target.imvThumbnailLetter = Utils.findRequiredViewAsType(source, R.id.imv_avatar_letter, "field 'imvThumbnailLetter'", ImageView.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvFullName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address_mail, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
    viewContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AllSuggestAccountAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divTop = null;
    target.tvAlphabet = null;
    target.imvThumbnail = null;
    target.imvThumbnailLetter = null;
    target.tvFullName = null;
    target.tvAddress = null;

    viewContainer.setOnClickListener(null);
    viewContainer = null;
  }
}
