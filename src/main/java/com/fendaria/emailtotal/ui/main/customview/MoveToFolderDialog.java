/*
 * A dialog that lets the user move one Email to another folder. onCreate reads the email from the
 * fragment arguments, and onCreateView inflates the layout and binds it. bindFolderViews then
 * hides the choices that don't apply to the email's current folder. A tap on a folder button
 * reports the email, its old folder and the chosen folder name to a FolderSelectListener, if the
 * host Context implements one, and then dismisses the dialog. The binding made in onCreateView is
 * released in onDestroyView, so those two must be called as a pair.
 */
package com.fendaria.emailtotal.ui.main.customview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.ui.base.DelayedDismissDialog;

import app.emailclient.ImageLoader;

public class MoveToFolderDialog extends DelayedDismissDialog {
    @BindView(R.id.btn_inbox)
    Button btnInbox;
    @BindView(R.id.btn_sent)
    Button btnSent;
    @BindView(R.id.btn_draft)
    Button btnDraft;
    @BindView(R.id.btn_spam)
    Button btnSpam;
    @BindView(R.id.btn_trash)
    Button btnTrash;
    @BindView(R.id.div_inbox)
    View divInbox;
    @BindView(R.id.div_sent)
    View divSent;
    @BindView(R.id.div_draft)
    View divDraft;
    @BindView(R.id.div_spam)
    View divSpam;
    @BindView(R.id.div_trash)
    View divTrash;

    private FolderSelectListener listener;
    private Email email;
    private Unbinder unbinder;
    /**
     * The folder name the email had when the dialog opened; every callback passes it as oldFolder.
     */
    private String folder;

    private void bindFolderViews(View root) {
        unbinder = ButterKnife.bind(this, root);
        // Needs email to be set by onCreate, so the arguments must hold the email under the
        // "MoveToFolderDialog" key.
        folder = email.folderName;
        // The draft choice is hidden for every folder before the per-folder rules below run.
        ImageLoader.setVisibility(View.GONE, btnDraft, divDraft);
        if ("INBOX".equals(folder)) {//ẩn Inbox, sent, Div của nó
            // With draft also hidden, the choices left for an INBOX email are spam and trash.
            ImageLoader.setVisibility(View.GONE, btnInbox, divInbox, btnSent, divSent);
            ImageLoader.setBackgrounds(R.drawable.baz_retangle_white_light_selector, btnSent, btnSpam);
            ImageLoader.setBackgrounds(R.drawable.baz_retangle_white_selector, btnDraft, btnTrash);
            return;
        }

        if ("SENT".equals(folder)) {//ẫn sent, div của nó
            // For SENT, only trash remains visible.
            ImageLoader.setVisibility(View.GONE, btnSent, divSent, btnSpam, divSpam, btnInbox, divInbox);
            ImageLoader.setBackgrounds(R.drawable.baz_retangle_white_light_selector, btnTrash);
            ImageLoader.setBackgrounds(R.drawable.baz_retangle_white_selector, btnDraft);
            return;
        }

        if ("DRAFT".equals(folder)) {
            // DRAFT hides the same set as SENT, so only trash remains.
            ImageLoader.setVisibility(View.GONE, btnSpam, divSpam, btnSent, divSent, btnInbox, divInbox);
            ImageLoader.setBackgrounds(R.drawable.baz_retangle_white_light_selector, btnTrash);
            return;
        }

        if ("SPAM".equals(folder)) {
            // For SPAM, inbox and trash remain.
            ImageLoader.setVisibility(View.GONE, btnSpam, divSpam, btnSent, divSent);
            ImageLoader.setBackgrounds(R.drawable.baz_retangle_white_selector, btnTrash);
            return;
        }

        // For TRASH, inbox, sent and spam remain. A folder name that matches none of these exactly
        // (the check is case-sensitive) loses only the draft choice.
        if ("TRASH".equals(folder)) {
            ImageLoader.setVisibility(View.GONE, btnTrash, divTrash);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener comes only from the host Context; if that Context does not implement
        // FolderSelectListener, taps move nothing but still dismiss the dialog.
        if (context instanceof FolderSelectListener) {
            listener = (FolderSelectListener) context;
        }
    }

    @OnClick({R.id.btn_inbox, R.id.btn_sent, R.id.btn_draft, R.id.btn_spam, R.id.btn_trash})
    void onClick(View view) {
        // When ImageLoader.isFastClick() reports true, the tap is dropped entirely and the dialog
        // stays open.
        if (ImageLoader.isFastClick()) return;
        switch (view.getId()) {
            case R.id.btn_inbox:
                if (listener != null) {
                    // The target folder is passed as a fixed upper-case name, the same form used
                    // in bindFolderViews; for example, the inbox button sends "INBOX".
                    listener.onFolderSelected(email, folder, "INBOX");
                }
                break;
            case R.id.btn_sent:
                if (listener != null) {
                    listener.onFolderSelected(email, folder, "SENT");
                }
                break;
            case R.id.btn_draft:
                if (listener != null) {
                    listener.onFolderSelected(email, folder, "DRAFT");
                }
                break;
            case R.id.btn_spam:
                if (listener != null) {
                    listener.onFolderSelected(email, folder, "SPAM");
                }
                break;
            case R.id.btn_trash:
                if (listener != null) {
                    listener.onFolderSelected(email, folder, "TRASH");
                }
                break;
        }
        // Runs after any button, whether or not a listener received the choice.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The email is read only when arguments exist; without them email stays null.
            email = getArguments().getParcelable("MoveToFolderDialog");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window feature is requested here because it must be set before the dialog's content
        // is added, which happens after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.baz_move_to_folder_dialog, container, false);
        bindFolderViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings; the button and divider fields become null until the next
        // onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the dialog no longer holds the host after detaching.
        listener = null;
    }


    public interface FolderSelectListener {
        void onFolderSelected(Email email, String oldFolder, String actionFolder);
    }
}
