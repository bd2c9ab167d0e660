/*
 * Assigns the activity's toolbar, recycler view and banner frame fields by looking up their ids in
 * the source view, and nulls them in unbind. Each lookup is required, so a layout without one of
 * these ids fails at binding time. unbind clears target before the fields, so a second call throws
 * IllegalStateException.
 */
package com.fendaria.emailtotal.ui.theme;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class ThemeStoreActivity_ViewBinding implements Unbinder {
  private ThemeStoreActivity target;

  public ThemeStoreActivity_ViewBinding(ThemeStoreActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.rvTheme = Utils.findRequiredViewAsType(source, R.id.rv_theme, "field 'rvTheme'", RecyclerView.class);
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAds'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ThemeStoreActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.rvTheme = null;
    target.viewBannerAds = null;
  }
}
