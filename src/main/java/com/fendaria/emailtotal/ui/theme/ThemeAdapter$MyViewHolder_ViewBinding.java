/*
 * Binds the holder's two image fields, plus a debounced click handler on the container view that
 * forwards to the holder's onClick. unbind undoes these bindings. The container view is kept in a
 * field so that unbind can detach its listener. unbind works only once: a second call throws
 * IllegalStateException because target has already been set to null.
 */
package com.fendaria.emailtotal.ui.theme;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class ThemeAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ThemeAdapter.MyViewHolder target;

  private View containerView;

  public ThemeAdapter$MyViewHolder_ViewBinding(final ThemeAdapter.MyViewHolder target, View source) {
    this.target = target;

    View view;
    // These required lookups fail during binding when the layout lacks the id, instead of leaving
    // the field null.
    target.imvTheme = Utils.findRequiredViewAsType(source, R.id.img_theme, "field 'imvTheme'", ImageView.class);
    target.imvCoverSelect = Utils.findRequiredViewAsType(source, R.id.imv_cover_select, "field 'imvCoverSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
    containerView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a fast double tap
    // reports only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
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

    // Removing the listener drops the anonymous class's reference to the holder.
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
