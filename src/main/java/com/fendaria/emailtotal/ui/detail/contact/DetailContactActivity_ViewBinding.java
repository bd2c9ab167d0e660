/*
 * Wires DetailContactActivity to its layout. The constructor looks up each required view by id,
 * casts it and stores it in the activity's package-visible fields. It also gives the thumbnail,
 * the address text and the search button click listeners that forward to the activity's single
 * onClick. The three clickable views are kept here so that unbind can remove their listeners.
 * unbind may run only once: it nulls the activity's fields and listeners and clears the target,
 * and a second call throws.
 */
package com.fendaria.emailtotal.ui.detail.contact;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class DetailContactActivity_ViewBinding implements Unbinder {
    private DetailContactActivity target;

    private View thumbnailView;

    private View addressMailView;

    private View searchButtonView;

    /**
     * Lookups run against source. The description strings name the field or method, so a missing
     * or wrongly typed view reports which binding failed.
     */
    public DetailContactActivity_ViewBinding(final DetailContactActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
        // The view is fetched once and used twice, cast into the field and given a listener,
        // because it serves as both a field and a click target.
        view = Utils.findRequiredView(source, R.id.imv_thumbnail, "field 'imvThumbnail' and method 'onClick'");
        target.imvThumbnail = Utils.castView(view, R.id.imv_thumbnail, "field 'imvThumbnail'", ImageView.class);
        thumbnailView = view;
        // The debouncing listener filters rapid repeated clicks before calling the activity's
        // onClick with the clicked view, whose id onClick switches on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvDisplayName = Utils.findRequiredViewAsType(source, R.id.tv_display_name, "field 'tvDisplayName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_address_mail, "field 'tvAddressMail' and method 'onClick'");
        target.tvAddressMail = Utils.castView(view, R.id.tv_address_mail, "field 'tvAddressMail'", TextView.class);
        addressMailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAds'", FrameLayout.class);
        // The search button has no field in the activity, so its only reference is kept here for
        // unbind.
        view = Utils.findRequiredView(source, R.id.btn_search, "method 'onClick'");
        searchButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        DetailContactActivity target = this.target;
        // A null target means unbind already ran, so a repeat call fails instead of dereferencing
        // the cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.imvThumbnail = null;
        target.tvDisplayName = null;
        target.tvAddressMail = null;
        target.viewBannerAds = null;

        // Removing the listeners drops their references to the activity held by the still-existing
        // views.
        thumbnailView.setOnClickListener(null);
        thumbnailView = null;
        addressMailView.setOnClickListener(null);
        addressMailView = null;
        searchButtonView.setOnClickListener(null);
        searchButtonView = null;
    }
}
