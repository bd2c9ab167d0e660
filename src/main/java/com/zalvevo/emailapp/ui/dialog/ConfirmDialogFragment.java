/*
 * Shows a confirmation dialog whose title comes from the fragment arguments under
 * "BUNDLE_KEY_TITLE" and whose checkbox is made visible each time the view is built. onCreate
 * reads the title, onCreateView inflates the layout, binds the views through ButterKnife and fills
 * them, and onDestroyView releases that binding. Tapping OK calls the registered ConfirmListener
 * if one was set, then dismisses. Cancel only dismisses.
 */
package com.zalvevo.emailapp.ui.dialog;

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

import com.zalvevo.emailapp.ui.base.BaseDialogFragment;
import com.emailapp.email.client.mail.R;

public class ConfirmDialogFragment extends BaseDialogFragment {
    /**
     * Set in onCreateView and released in onDestroyView, so the bound view fields are only usable
     * between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_title_confirm)
    TextView tvTitleConfirm;
    @BindView(R.id.cb_confirm)
    public CheckBox cbConfirm;

    private ConfirmListener listener;

    /**
     * Starts empty so setupViews has text when no arguments were supplied; onCreate overwrites it
     * only when arguments exist.
     */
    private String title = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString("BUNDLE_KEY_TITLE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        View v = inflater.inflate(R.layout.baz_dialog_confirm, container, false);
        unbinder = ButterKnife.bind(this, v);
        setupViews(v);
        return v;
    }

    public void setupViews(View v) {
        tvTitleConfirm.setText(title);
        showCheckBox();
    }

    public void showCheckBox(){
        cbConfirm.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick
    public void onTvOkClicked() {
        // The listener is optional; without one, OK behaves like Cancel apart from which view was
        // tapped.
        if (listener != null) {
            listener.onClickOk();
        }
        dismiss();
    }

    @OnClick
    public void onTvCancelClicked() {
        dismiss();
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface  ConfirmListener {
        void onClickOk();
    }

}
