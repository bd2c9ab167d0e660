/*
 * Fills six view fields of CustomRecyclerView from the inflated layout by id and clears them all
 * on unbind. Each lookup is required, so a missing id fails at bind time with an error naming the
 * field, and nothing is bound partly.
 */
package com.fendaria.emailtotal.ui.customview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class CustomRecyclerView_ViewBinding implements Unbinder {
    private CustomRecyclerView target;

    public CustomRecyclerView_ViewBinding(CustomRecyclerView target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.flLoadingView = Utils.findRequiredViewAsType(source, R.id.fl_loading_view, "field 'flLoadingView'", ViewGroup.class);
        target.tvEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tvEmptyText'", TextView.class);
        // Looked up without a type check, so the field receives a plain View, unlike the others,
        // which are cast to the declared class.
        target.llEmptyViewContainer = Utils.findRequiredView(source, R.id.ll_empty_view_container, "field 'llEmptyViewContainer'");
        target.flAdsContainer = Utils.findRequiredViewAsType(source, R.id.fl_ads_container, "field 'flAdsContainer'", ViewGroup.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CustomRecyclerView target = this.target;
        // A second unbind throws. Otherwise every field is nulled so the target keeps no views
        // from a destroyed layout.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.flLoadingView = null;
        target.tvEmptyText = null;
        target.llEmptyViewContainer = null;
        target.flAdsContainer = null;
        target.llEmpty = null;
    }
}
