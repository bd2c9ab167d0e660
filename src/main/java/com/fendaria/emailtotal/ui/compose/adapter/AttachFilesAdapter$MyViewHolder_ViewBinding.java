/*
 * Connects a MyViewHolder of AttachFilesAdapter to its row views. The constructor finds the
 * thumbnail, name and size views by id and assigns them to the holder. It then gives both the row
 * container and the delete button a debounced click listener that calls the same holder onClick,
 * which tells them apart by view id. unbind nulls the holder's fields, removes both listeners and
 * throws if called a second time.
 */
package com.fendaria.emailtotal.ui.compose.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class AttachFilesAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AttachFilesAdapter.MyViewHolder target;

  private View viewContainer;

  /**
   * Held beside viewContainer so unbind can detach the delete button's listener as well.
   */
  private View viewDelete;

  public AttachFilesAdapter$MyViewHolder_ViewBinding(final AttachFilesAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.imvThumbnail = Utils.findRequiredViewAsType(source, R.id.imv_thumbnail, "field 'imvThumbnail'", ImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvFileName'", TextView.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_size_file, "field 'tvFileSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
    viewContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
    viewDelete = view;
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
    // target is cleared first, so any later unbind hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvThumbnail = null;
    target.tvFileName = null;
    target.tvFileSize = null;

    viewContainer.setOnClickListener(null);
    viewContainer = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
