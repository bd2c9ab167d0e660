/*
 * Connects a ViewHolder of FilesManagerAdapter to its row views. The constructor finds each
 * required view by id and assigns it to the holder's fields. It also makes the card container,
 * which is kept as a field too, forward debounced clicks to the holder's onClick. unbind nulls all
 * fields, detaches the listener, and throws if the bindings were already cleared.
 */
package com.fendaria.emailtotal.ui.compose.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class FilesManagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilesManagerAdapter.ViewHolder target;

  /**
   * Kept so unbind can remove the listener set on the container.
   */
  private View viewContainer;

  public FilesManagerAdapter$ViewHolder_ViewBinding(final FilesManagerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The container is needed both as a field and as the click source, so it is found once and
    // then cast to CardView. A view of another type fails here with the field name.
    view = Utils.findRequiredView(source, R.id.cv_container, "field 'cvContainer' and method 'onClick'");
    target.cvContainer = Utils.castView(view, R.id.cv_container, "field 'cvContainer'", CardView.class);
    viewContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rltMain = Utils.findRequiredViewAsType(source, R.id.rlt_main, "field 'rltMain'", RelativeLayout.class);
    target.imvSelected = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'imvSelected'", ImageView.class);
    target.imvThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'imvThumbnail'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMoreInfo = Utils.findRequiredViewAsType(source, R.id.tv_more_info, "field 'tvMoreInfo'", TextView.class);
    target.tvCapacity = Utils.findRequiredViewAsType(source, R.id.tv_capacity, "field 'tvCapacity'", TextView.class);
  }

  @Override
  public void unbind() {
    FilesManagerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvContainer = null;
    target.rltMain = null;
    target.imvSelected = null;
    target.imvThumbnail = null;
    target.tvName = null;
    target.tvMoreInfo = null;
    target.tvCapacity = null;

    viewContainer.setOnClickListener(null);
    viewContainer = null;
  }
}
