/*
 * Wires ConfirmDialogFragment to its inflated layout. The constructor looks up the title text,
 * checkbox and both buttons in the given root view, stores them into the fragment's fields, and
 * routes button clicks to onTvOkClicked and onTvCancelClicked. unbind undoes all of it and may be
 * called once only.
 */
package com.fendaria.emailtotal.ui.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class ConfirmDialogFragment_ViewBinding implements Unbinder {
    private ConfirmDialogFragment target;

    /**
     * Kept so unbind can later detach the click listeners from the same button views.
     */
    private View viewTvOk;
    private View viewTvCancel;

    public ConfirmDialogFragment_ViewBinding(final ConfirmDialogFragment target, View source) {
        this.target = target;

        View view;
        target.tvTitleConfirm = Utils.findRequiredViewAsType(source, R.id.tv_title_confirm, "field 'tvTitleConfirm'", TextView.class);
        target.cbConfirm = Utils.findRequiredViewAsType(source, R.id.cb_confirm, "field 'cbConfirm'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onTvOkClicked'");
        viewTvOk = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // on OK calls onTvOkClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onTvOkClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onTvCancelClicked'");
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onTvCancelClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ConfirmDialogFragment target = this.target;
        // target is cleared on the first call, so a second unbind throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleConfirm = null;
        target.cbConfirm = null;

        // Removing the listeners breaks the link from the views back to the fragment held by the
        // anonymous click handlers.
        viewTvOk.setOnClickListener(null);
        viewTvOk = null;
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
    }
}
