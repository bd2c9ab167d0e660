/*
 * Binds a theme list item's views to its view holder. It looks up the two image views by id,
 * failing fast if either is missing or of the wrong type, and sends clicks on the container
 * through a debouncing listener to the holder's onClick. unbind undoes this once; a second call
 * throws because the target is already cleared.
 */
package com.zalvevo.emailapp.ui.theme;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class ThemeAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ThemeAdapter.MyViewHolder target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View containerView;

  public ThemeAdapter$MyViewHolder_ViewBinding(final ThemeAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.imvTheme = Utils.findRequiredViewAsType(source, R.id.img_theme, "field 'imvTheme'", ImageView.class);
    target.imvCoverSelect = Utils.findRequiredViewAsType(source, R.id.imv_cover_select, "field 'imvCoverSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ThemeAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvTheme = null;
    target.imvCoverSelect = null;

    containerView.setOnClickListener(null);
    containerView = null;
  }
}
