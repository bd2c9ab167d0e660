/*
 * Connects an attachment row's thumbnail, name and size views to AttachFilesAdapter.MyViewHolder.
 * Taps on the card and on the delete button both go to the holder's single onClick. Both clickable
 * views are kept so unbind can remove their listeners, and unbind runs once and throws on a second
 * call.
 */
package com.zalvevo.emailapp.ui.compose.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class AttachFilesAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AttachFilesAdapter.MyViewHolder target;

  private View containerView;

  private View deleteView;

  public AttachFilesAdapter$MyViewHolder_ViewBinding(
      final AttachFilesAdapter.MyViewHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description when the row lacks the id or the view has
    // another type. Both row layouts use this holder, so both must contain all of these ids.
    target.imvThumbnail = Utils.findRequiredViewAsType(source, R.id.imv_thumbnail, "field 'imvThumbnail'", ImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvFileName'", TextView.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_size_file, "field 'tvFileSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
    deleteView = view;
    // Uses the same debounced listener as the card; the holder's onClick tells the two views apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AttachFilesAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvThumbnail = null;
    target.tvFileName = null;
    target.tvFileSize = null;

    // Clearing both listeners removes the last references from the row views back to the holder.
    containerView.setOnClickListener(null);
    containerView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
