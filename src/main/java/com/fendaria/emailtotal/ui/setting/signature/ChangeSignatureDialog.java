/*
 * Turns BaseDialog into a signature editor. newInstance stores the current signature in the
 * arguments and onCreate reads it back. onCreateView fills in the title, button labels and text
 * once the base class has bound the views. Cancel only dismisses, while Save passes the edited
 * text to the SaveListener and then dismisses.
 */
package com.fendaria.emailtotal.ui.setting.signature;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.emailapp.email.client.mail.R;

import app.email.dao.AccountManager;

public class ChangeSignatureDialog extends BaseDialog {
    private String signature;

    private SaveListener saveListener;

    public static ChangeSignatureDialog newInstance(String curSignature) {
        ChangeSignatureDialog changeSignatureDialog = new ChangeSignatureDialog();
        Bundle bundle = new Bundle();
        // Keeping the value in the arguments lets it survive recreation of the fragment, because
        // onCreate reads it from there rather than from a field.
        bundle.putString("CUR_SIGNATURE", curSignature);
        changeSignatureDialog.setArguments(bundle);
        return changeSignatureDialog;
    }

    private void setupDialog() {
        setDialogTitle(AccountManager.getCurrentAccount().getAccountEmail());
        setLeftButtonText(getString(R.string.action_cancel));
        setRightButtonText(getString(R.string.action_save));
        // isEmpty covers both null and empty, and either one leaves the field blank.
        if (!TextUtils.isEmpty(signature)) {
            setContent(signature);
        }

        setListener(new ActionListener() {
            @Override
            public void onCancel() {
                dismiss();
            }

            @Override
            public void onConfirm(String content) {
                if (saveListener != null)
                    saveListener.onSave(content);
                dismiss();
            }
        });
    }

    public void setSaveListener(SaveListener saveListener) {
        this.saveListener = saveListener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Asks for the soft keyboard to stay open while the dialog is showing.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that implements SaveListener replaces any listener given through setSaveListener;
        // otherwise the earlier listener is kept.
        if (context instanceof SaveListener) {
            saveListener = (SaveListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            signature = getArguments().getString("CUR_SIGNATURE");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The super call inflates and binds the views, so it must run before setupDialog, whose
        // setters use them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setupDialog();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        saveListener = null;
    }

    public interface SaveListener {
        void onSave(String signature);
    }
}
