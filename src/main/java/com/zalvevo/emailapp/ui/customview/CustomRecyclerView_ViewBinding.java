/*
 * Fills the six view fields of a CustomRecyclerView from its inflated layout when ButterKnife
 * binds it, and clears them again in unbind. Every lookup is a required one, so a layout that
 * lacks one of these ids fails at bind time instead of leaving a null field.
 */
package com.zalvevo.emailapp.ui.customview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
		// llEmptyViewContainer is typed as a plain View, so no cast check is done for it.
		target.llEmptyViewContainer = Utils.findRequiredView(source, R.id.ll_empty_view_container, "field 'llEmptyViewContainer'");
		target.flAdsContainer = Utils.findRequiredViewAsType(source, R.id.fl_ads_container, "field 'flAdsContainer'", ViewGroup.class);
		target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		CustomRecyclerView target = this.target;
		if (target == null) {
			// Reached on a second unbind, after the first call has set target to null.
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.recyclerView = null;
		target.flLoadingView = null;
		target.tvEmptyText = null;
		target.llEmptyViewContainer = null;
		target.flAdsContainer = null;
		target.llEmpty = null;

	}
}
