/*
 * Connects a MediaAdapter.MyViewHolder to the views of its row. The constructor looks up the three
 * required image views and stores them in the holder's fields. It also routes clicks on the card
 * container through a debouncing listener to the holder's onClick. unbind undoes all of this and
 * can run only once.
 */
package com.fendaria.emailtotal.ui.compose.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class MediaAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MediaAdapter.MyViewHolder target;

  private View containerView;

  public MediaAdapter$MyViewHolder_ViewBinding(final MediaAdapter.MyViewHolder target, View source) {
    this.target = target;

    View view;
    target.imgThumbnail = Utils.findRequiredViewAsType(source, R.id.imv_thumbnail, "field 'imgThumbnail'", ImageView.class);
    target.imvIsVideo = Utils.findRequiredViewAsType(source, R.id.imv_is_video, "field 'imvIsVideo'", ImageView.class);
    target.imvSelect = Utils.findRequiredViewAsType(source, R.id.imv_select, "field 'imvSelect'", ImageView.class);
    // The container is kept in a field only so that unbind can remove its click listener.
    view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
    containerView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so one tap
    // reports a single click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MediaAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgThumbnail = null;
    target.imvIsVideo = null;
    target.imvSelect = null;

    containerView.setOnClickListener(null);
    containerView = null;
  }
}
