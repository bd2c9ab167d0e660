/*
 * Dialog that edits a folder name and submits the new name. onCreateView reads the old name from
 * the arguments set by newInstance, reuses the create-folder layout with its own title and button
 * text, and routes the button to renameFolder. renameFolder checks the input and swaps the form
 * for a progress view while the request runs. The callback then either shows an error and restores
 * the form, or notifies the listener and dismisses.
 */
package com.fendaria.emailtotal.ui.setting.rule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.ui.base.DelayedDismissDialog;

import callback.ResultCallback;
import app.mail.JavaMailHelper;

/**
 * Renames a server folder: the create-folder form, filled with the old name, with the same checks,
 * then JavaMailHelper.renameFolder. On success the listener gets the old and the new name.
 */
public class RenameFolderDialogFragment extends DelayedDismissDialog {
    /**
     * Set in onCreateView, and empty when there are no arguments.
     */
    private String oldName;
    private RenameFolderListener listener;

    private EditText etFolderName;
    private TextView tvResult;
    private View llFolderName;
    private View llActions;
    private View pbRename;

    /**
     * The name travels in the arguments, which survive recreation; the listener is a plain field
     * and has to be set again.
     */
    public static RenameFolderDialogFragment newInstance(String folderName) {
        RenameFolderDialogFragment f = new RenameFolderDialogFragment();
        Bundle args = new Bundle();
        args.putString("folder_name", folderName);
        f.setArguments(args);
        return f;
    }

    public void setListener(RenameFolderListener listener) {
        this.listener = listener;
    }

    private void renameFolder(String newName) {
        // The input arrives trimmed from the button, so "   " counts as empty.
        if (newName.isEmpty()) {
            tvResult.setText(R.string.message_folder_empty);
        } else if (newName.matches(".*[\\/:?<>|].*")) {
            tvResult.setText(R.string.message_folder_have_special_characters);
        } else if (newName.equals(oldName)) {
            dismiss();
        } else {
            showProgress(true);
            // Clears any earlier error before the new attempt.
            tvResult.setText("");
            JavaMailHelper.getInstance().renameFolder(oldName, newName, new ResultCallback<String>() {
                @Override
                public void onFailure(String msgError) {
                    super.onFailure(msgError);
                    // The failure path restores the form so the user can edit the name and try
                    // again.
                    tvResult.setText(R.string.message_rename_folder_failed);
                    showProgress(false);
                }

                @Override
                public void onSuccess(String result) {
                    // The listener is told before the dialog is dismissed.
                    if (listener != null)
                        listener.onFolderRenamed(oldName, newName);
                    showProgress(false);
                    dismiss();
                }
            });
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the form's size, so the dialog does not change size while
     * the spinner shows.
     */
    private void showProgress(boolean inProgress) {
        llFolderName.setVisibility(inProgress ? View.INVISIBLE : View.VISIBLE);
        llActions.setVisibility(inProgress ? View.INVISIBLE : View.VISIBLE);
        pbRename.setVisibility(inProgress ? View.VISIBLE : View.INVISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A touch outside the dialog cancels it.
        getDialog().setCanceledOnTouchOutside(true);
        oldName = getArguments() != null ? getArguments().getString("folder_name", "") : "";
        View view = inflater.inflate(R.layout.baz_dialog_create_folder_mailbox, container, false);
        etFolderName = view.findViewById(R.id.et_folder_name);
        tvResult = view.findViewById(R.id.tv_message_create_folder_result);
        llFolderName = view.findViewById(R.id.ll_folder_name);
        llActions = view.findViewById(R.id.ll_actions);
        pbRename = view.findViewById(R.id.pb_action_create_folder);
        ((TextView) view.findViewById(R.id.tv_title_dialog)).setText(R.string.action_rename_folder);
        Button btnRename = view.findViewById(R.id.btn_add_folder);
        btnRename.setText(R.string.action_rename);
        etFolderName.setText(oldName);
        // Reads the field when the button is clicked and trims it.
        btnRename.setOnClickListener(v -> renameFolder(etFolderName.getText().toString().trim()));
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    public interface RenameFolderListener {
        void onFolderRenamed(String oldName, String newName);
    }
}
