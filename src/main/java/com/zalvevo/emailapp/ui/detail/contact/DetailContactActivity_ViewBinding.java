/*
 * Connects DetailContactActivity's annotated fields and its onClick method to the views under a
 * given root view, and later undoes that. The constructor looks up each view by id, casts it to
 * the field's type and installs click listeners that forward to target.onClick. unbind clears the
 * fields and listeners and may run only once.
 */
package com.zalvevo.emailapp.ui.detail.contact;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class DetailContactActivity_ViewBinding implements Unbinder {
    private DetailContactActivity target;

    /**
     * Clickable views are kept here so unbind can remove their listeners; the search button has no
     * field on the target, so this is its only reference.
     */
    private View viewSearch;
    private View viewThumbnail;
    private View viewAddressMail;

    public DetailContactActivity_ViewBinding(final DetailContactActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired helpers throw if the id is missing from the layout or the view has
        // another type, and the quoted text names the field or method in that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.imv_thumbnail, "field 'imvThumbnail' and method 'onClick'");
        target.imvThumbnail = Utils.castView(view, R.id.imv_thumbnail, "field 'imvThumbnail'", ImageView.class);
        viewThumbnail = view;
        // ButterKnife's debouncing listener ignores further clicks until the current one has been
        // dispatched, then passes the view to the activity's switch on id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvDisplayName = Utils.findRequiredViewAsType(source, R.id.tv_display_name, "field 'tvDisplayName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_address_mail, "field 'tvAddressMail' and method 'onClick'");
        target.tvAddressMail = Utils.castView(view, R.id.tv_address_mail, "field 'tvAddressMail'", TextView.class);
        viewAddressMail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAds'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_search, "method 'onClick'");
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        DetailContactActivity target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.imvThumbnail = null;
        target.tvDisplayName = null;
        target.tvAddressMail = null;
        target.viewBannerAds = null;

        viewThumbnail.setOnClickListener(null);
        viewThumbnail = null;
        viewAddressMail.setOnClickListener(null);
        viewAddressMail = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
    }
}
