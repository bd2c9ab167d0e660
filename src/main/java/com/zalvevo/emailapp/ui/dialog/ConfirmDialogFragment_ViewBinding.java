/*
 * Connects a ConfirmDialogFragment to its inflated view. The constructor looks up the title text
 * and checkbox by id and assigns them to the fragment's fields. It also wires the OK and Cancel
 * views to the fragment's click methods through debouncing listeners. unbind reverses all of this
 * by nulling the fragment's fields and detaching the listeners, and it can succeed only once per
 * binding.
 */
package com.zalvevo.emailapp.ui.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class ConfirmDialogFragment_ViewBinding implements Unbinder {
    private ConfirmDialogFragment target;

    private View okView;
    private View cancelView;

    public ConfirmDialogFragment_ViewBinding(final ConfirmDialogFragment target, View source) {
        this.target = target;

        // The required lookups throw if the id is absent or the view has another type, so a layout
        // without tv_title_confirm or cb_confirm fails at bind time instead of later.
        target.tvTitleConfirm = Utils.findRequiredViewAsType(source, R.id.tv_title_confirm, "field 'tvTitleConfirm'", TextView.class);
        target.cbConfirm = Utils.findRequiredViewAsType(source, R.id.cb_confirm, "field 'cbConfirm'", CheckBox.class);

        View view;
            view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onTvOkClicked'");
        okView = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap on OK does not
        // call the fragment twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvOkClicked();
            }
        });
            view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onTvCancelClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvCancelClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ConfirmDialogFragment target = this.target;
        // Because target is cleared first, a second unbind reaches this check and throws instead
        // of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleConfirm = null;
        target.cbConfirm = null;

        // Removing the listeners drops the anonymous classes' references to the fragment.
        okView.setOnClickListener(null);
        okView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
