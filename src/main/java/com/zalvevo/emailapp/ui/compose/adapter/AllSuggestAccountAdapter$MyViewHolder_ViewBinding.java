/*
 * Connects the views of one suggestion row to the fields of an
 * AllSuggestAccountAdapter.MyViewHolder and sends taps on the card to its onClick. The constructor
 * looks up each view by id in the row and fails with the given description when a view is missing
 * or has the wrong type. It keeps the card view so unbind can later remove its listener. unbind
 * clears the holder fields and the click listener, and refuses to run a second time.
 */
package com.zalvevo.emailapp.ui.compose.adapter;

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

  private View containerView;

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
    containerView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a rapid double tap reaches onClick once.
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
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divTop = null;
    target.tvAlphabet = null;
    target.imvThumbnail = null;
    target.imvThumbnailLetter = null;
    target.tvFullName = null;
    target.tvAddress = null;

    // Removing the listener drops the anonymous listener's reference to the holder.
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
