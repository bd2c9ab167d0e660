/*
 * Connects AllAccountDialog's list field and add-account click to views in the inflated layout,
 * and undoes both on unbind. ButterKnife.bind in the dialog creates it, and the dialog's
 * onDestroyView calls unbind.
 */
package com.fendaria.emailtotal.ui.customview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class AllAccountDialog_ViewBinding implements Unbinder {
    private AllAccountDialog target;

    /**
     * Kept so unbind can remove the click listener again.
     */
    private View viewAddAccount;

    public AllAccountDialog_ViewBinding(final AllAccountDialog target, View source) {
        this.target = target;

        View view;
        target.rvAllAccounts = Utils.findRequiredViewAsType(source, R.id.rv_accounts, "field 'rvAllAccounts'", RecyclerView.class);
        // As a required lookup, it fails with an error naming onClick if the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.lnl_add_account, "method 'onClick'");
        viewAddAccount = view;
        // Repeated quick taps are debounced. The tapped view is passed on so onClick can switch on
        // its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AllAccountDialog target = this.target;
        // Unbinding twice throws. The target is cleared first to mark the binding as spent.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvAllAccounts = null;

        // Drops the listener so the view no longer holds onto the dialog.
        viewAddAccount.setOnClickListener(null);
        viewAddAccount = null;
    }
}
