/*
 * Connects an AllAccountDialog to views in its inflated layout: the constructor puts the account
 * list into the dialog's rvAllAccounts field and sends clicks on the add-account row to the
 * dialog's onClick, and unbind undoes both so the dialog no longer holds those views.
 */
package com.zalvevo.emailapp.ui.customview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class AllAccountDialog_ViewBinding implements Unbinder {

	private AllAccountDialog target;

	private View addAccountView;

	public AllAccountDialog_ViewBinding(final AllAccountDialog target, View source) {
		this.target = target;

		target.rvAllAccounts = Utils.findRequiredViewAsType(source, R.id.rv_accounts, "field 'rvAllAccounts'", RecyclerView.class);
		addAccountView = Utils.findRequiredView(source, R.id.lnl_add_account, "method 'onClick'");
		addAccountView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		AllAccountDialog target = this.target;
		if (target == null) {
			// A second unbind call ends here, because the first one set target to null.
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.rvAllAccounts = null;

		addAccountView.setOnClickListener(null);
		addAccountView = null;

	}
}
