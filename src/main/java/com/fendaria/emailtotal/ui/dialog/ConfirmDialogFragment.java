/*
 * Shows a confirmation dialog whose title comes from the fragment arguments and which reports an
 * OK press to an optional listener. onCreate reads the title, onCreateView inflates the layout,
 * binds the views through ButterKnife and fills them via initViews, and onDestroyView releases the
 * bindings. Both buttons dismiss the dialog.
 */
package com.fendaria.emailtotal.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.ui.base.DelayedDismissDialog;

public class ConfirmDialogFragment extends DelayedDismissDialog {

    @BindView(R.id.tv_title_confirm)
    TextView tvTitleConfirm;
    @BindView(R.id.cb_confirm)
    public CheckBox cbConfirm;
    Unbinder unbinder;

    /**
     * Stays empty when no arguments bundle was supplied. onCreate overwrites it before
     * onCreateView reads it in initViews.
     */
    private String title = "";

    private OnConfirmListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString("BUNDLE_KEY_TITLE");
        }
    }

    /**
     * Needs the bound views, so it may only run after ButterKnife.bind in onCreateView.
     */
    public void initViews(View view) {
        tvTitleConfirm.setText(title);
        showConfirmCheckBox();
    }

    public void showConfirmCheckBox() {
        cbConfirm.setVisibility(View.VISIBLE);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.baz_dialog_confirm, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is only set in onCreateView. Unbinding clears the bound fields, so the fragment
        // stops referring to the destroyed view.
        unbinder.unbind();
    }

    @OnClick(R.id.tv_cancel)
    public void onTvCancelClicked() {
        dismiss();
    }

    @OnClick(R.id.tv_ok)
    public void onTvOkClicked() {
        // The listener is optional: without one, OK just closes the dialog. With one, it runs
        // before dismiss.
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    public void setConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

}
