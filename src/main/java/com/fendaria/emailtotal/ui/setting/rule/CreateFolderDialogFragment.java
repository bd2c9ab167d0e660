/*
 * Asks for a folder name, checks it locally, and creates the folder on the mail server through
 * JavaMailHelper. onClickView passes the field's text to createFolder. An empty name, or one with
 * a listed special character, only shows a message; otherwise the form is hidden behind a progress
 * view while the request runs. On success the listener gets the name and the dialog closes, and on
 * failure or error the form comes back with a message so the user can try again.
 */
package com.fendaria.emailtotal.ui.setting.rule;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.ui.base.DelayedDismissDialog;

import callback.ResultCallback;
import app.mail.JavaMailHelper;

public class CreateFolderDialogFragment extends DelayedDismissDialog {
    @BindView(R.id.et_folder_name)
    AppCompatEditText etFolderName;

    @BindView(R.id.tv_message_create_folder_result)
    TextView tvCreateFolderResult;

    @BindView(R.id.ll_folder_name)
    View llFolderName;

    @BindView(R.id.ll_actions)
    View llActions;

    @BindView(R.id.pb_action_create_folder)
    View pbCreateFolder;

    Unbinder unbinder;
    /**
     * Optional; if it is unset, a folder is still created on success but nobody is told.
     */
    private CreateFolderListener listener;

    private void createFolder(Editable folderName) {
        if (folderName == null || folderName.toString().isEmpty()) {
            tvCreateFolderResult.setText(R.string.message_folder_empty);
        } else if (folderName.toString().matches(".*[\\/:?<>|].*")) {
            tvCreateFolderResult.setText(R.string.message_folder_have_special_characters);
        } else {
            showProgress(true);
            // Clears any earlier validation or failure message before the request starts.
            tvCreateFolderResult.setText("");
            JavaMailHelper.getInstance().createFolder(folderName.toString(), new ResultCallback<String>() {
                @Override
                public void onFailure(String msgError) {
                    super.onFailure(msgError);
                    if (tvCreateFolderResult == null) return;
                    // Failure and error both restore the form, so the entered name stays in place
                    // for another attempt.
                    tvCreateFolderResult.setText(R.string.message_create_folder_failed);
                    showProgress(false);
                }

                @Override
                public void onError(String errorTag, String msgError) {
                    super.onError(errorTag, msgError);
                    if (tvCreateFolderResult == null) return;
                    tvCreateFolderResult.setText(R.string.message_create_folder_failed);
                    showProgress(false);
                }

                @Override
                public void onSuccess(String result) {
                    if (listener != null)
                        listener.onFolderCreated(folderName.toString());
                    if (pbCreateFolder == null) return;
                    showProgress(false);
                    // Closes only on success; a failed request leaves the dialog open.
                    dismiss();
                }
            });
        }
    }

    /**
     * INVISIBLE rather than GONE keeps each view's space in the layout, so the dialog keeps its
     * size while the form and progress view swap.
     */
    private void showProgress(boolean inProgress) {
        llFolderName.setVisibility(inProgress ? View.INVISIBLE : View.VISIBLE);
        llActions.setVisibility(inProgress ? View.INVISIBLE : View.VISIBLE);
        pbCreateFolder.setVisibility(inProgress ? View.VISIBLE : View.INVISIBLE);
    }

    public void setListener(CreateFolderListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.btn_add_folder, R.id.btn_cancel})
    public void onClickView(View view) {
        if (view.getId() == R.id.btn_add_folder) {
            createFolder(etFolderName.getText());
        } else if (view.getId() == R.id.btn_cancel) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Tapping outside cancels the dialog, including while a request is still in progress.
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.baz_dialog_create_folder_mailbox, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public interface CreateFolderListener {
        void onFolderCreated(String folderName);
    }
}
