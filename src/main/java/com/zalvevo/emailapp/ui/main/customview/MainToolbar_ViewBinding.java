/*
 * Binds a MainToolbar to the views under a root view. Each required child is looked up by id, cast
 * to its field's type and stored on the target. The back, filter, search and gift-ads buttons each
 * get a listener that calls target.onViewClicked, which tells them apart by id. Those four views
 * are also kept here so unbind can detach their listeners after it nulls the target's fields; a
 * second call to unbind throws IllegalStateException.
 */
package com.zalvevo.emailapp.ui.main.customview;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class MainToolbar_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null; a null value means the bindings were already cleared.
   */
  private MainToolbar target;

  private View viewBack;

  private View viewFilter;

  private View viewSearch;

  private View viewGiftAds;

  public MainToolbar_ViewBinding(final MainToolbar target, View source) {
    this.target = target;

    View view;
    // Found as a plain View first so the same reference can be kept in viewBack for unbind and
    // given the listener; castView then checks that it is an ImageButton and throws if it is not.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBack = view;
    // Every button shares one handler; v is the clicked button, so onViewClicked can switch on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tvTitle2'", TextView.class);
    target.lnlTitle = Utils.findRequiredViewAsType(source, R.id.lnl_title, "field 'lnlTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_filter, "field 'btnFilter' and method 'onViewClicked'");
    target.btnFilter = Utils.castView(view, R.id.btn_filter, "field 'btnFilter'", ImageButton.class);
    viewFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", ImageButton.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gift_ads, "field 'btnGiftAds' and method 'onViewClicked'");
    target.btnGiftAds = Utils.castView(view, R.id.btn_gift_ads, "field 'btnGiftAds'", ImageButton.class);
    viewGiftAds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Has no listener, so unbind only nulls the field for it.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar_container, "field 'toolBar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MainToolbar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.tvTitle2 = null;
    target.lnlTitle = null;
    target.btnFilter = null;
    target.btnSearch = null;
    target.btnGiftAds = null;
    target.toolBar = null;

    // The listeners capture target, so removing them stops the buttons from holding the toolbar
    // through them after unbind.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewFilter.setOnClickListener(null);
    viewFilter = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewGiftAds.setOnClickListener(null);
    viewGiftAds = null;
  }
}
