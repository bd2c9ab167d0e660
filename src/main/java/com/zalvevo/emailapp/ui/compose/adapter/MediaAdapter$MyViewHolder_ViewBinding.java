/*
 * Binds MediaAdapter.MyViewHolder to its row. The constructor stores the three required image
 * views in the holder's fields and attaches a debounced click listener to the card container that
 * calls the holder's onClick. The container is not a holder field; it is kept only here so that
 * unbind can detach its listener after nulling the fields.
 */
package com.zalvevo.emailapp.ui.compose.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class MediaAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MediaAdapter.MyViewHolder target;

  private View viewCvContainer;

  public MediaAdapter$MyViewHolder_ViewBinding(final MediaAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.imgThumbnail = Utils.findRequiredViewAsType(source, R.id.imv_thumbnail, "field 'imgThumbnail'", ImageView.class);
    target.imvIsVideo = Utils.findRequiredViewAsType(source, R.id.imv_is_video, "field 'imvIsVideo'", ImageView.class);
    target.imvSelect = Utils.findRequiredViewAsType(source, R.id.imv_select, "field 'imvSelect'", ImageView.class);
    // This view is looked up only for the click handler, so its description names the method and
    // no field.
    view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
    viewCvContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MediaAdapter.MyViewHolder target = this.target;
    // The target is nulled next, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgThumbnail = null;
    target.imvIsVideo = null;
    target.imvSelect = null;

    viewCvContainer.setOnClickListener(null);
    viewCvContainer = null;
  }
}
