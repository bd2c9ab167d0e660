/*
 * Binds a FilesManagerAdapter.ViewHolder to its inflated row. The constructor looks up each
 * required view by id, casts it to the holder field's type, and stores it in that field. It also
 * gives the card container a debounced click listener that forwards to the holder's onClick.
 * unbind reverses this: it nulls every field and detaches the listener, and a second call throws
 * because the target is already gone.
 */
package com.zalvevo.emailapp.ui.compose.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class FilesManagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilesManagerAdapter.ViewHolder target;

  private View viewCvContainer;

  public FilesManagerAdapter$ViewHolder_ViewBinding(final FilesManagerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing, and the description names both the field and the
    // click method in that error.
    view = Utils.findRequiredView(source, R.id.cv_container, "field 'cvContainer' and method 'onClick'");
    target.cvContainer = Utils.castView(view, R.id.cv_container, "field 'cvContainer'", CardView.class);
    // Kept here only so unbind can remove the click listener later, since the holder field is
    // cleared first.
    viewCvContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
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
    // Clearing the target first makes any repeated unbind hit the exception above instead of
    // touching views again.
    this.target = null;

    target.cvContainer = null;
    target.rltMain = null;
    target.imvSelected = null;
    target.imvThumbnail = null;
    target.tvName = null;
    target.tvMoreInfo = null;
    target.tvCapacity = null;

    viewCvContainer.setOnClickListener(null);
    viewCvContainer = null;
  }
}
