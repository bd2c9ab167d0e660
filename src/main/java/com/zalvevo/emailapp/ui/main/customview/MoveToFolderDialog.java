/*
 * Dialog that lets the user choose a destination folder for an email message. The message is read
 * from the bundle returned by m() under the key "MoveToFolderDialog". onCreateView inflates and
 * binds the layout, then hides or restyles buttons based on the message's current folder name. A
 * click passes the message, its current folder name and the chosen folder constant to a
 * FolderSelectListener, which is the attached Context when it implements that interface. k()
 * undoes the binding made in setupFolderButtons.
 */
package com.zalvevo.emailapp.ui.main.customview;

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

import com.zalvevo.emailapp.data.model.EmailMessage;
import com.zalvevo.emailapp.ui.base.BaseDialogFragment;
import com.zalvevo.emailapp.utils.ViewUtils;
import com.emailapp.email.client.mail.R;

public class MoveToFolderDialog extends BaseDialogFragment {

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

    private Unbinder unbinder;
    /**
     * Holds the message being moved; its folderName decides which buttons stay visible.
     */
    private EmailMessage folder;
    private String folderName;

    private FolderSelectListener listener;

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // setupFolderButtons reads folder.folderName, so the bundle must carry a message under
        // this key before the view is created.
        if (m() != null) {
            folder = (EmailMessage) m().getParcelable("MoveToFolderDialog");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature is requested before the layout is inflated, because window features
        // must be requested before content is added.
        g().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.baz_move_to_folder_dialog, container, false);
        // Binding happens inside setupFolderButtons, so the @BindView fields can be used only
        // after this call.
        setupFolderButtons(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a Context that implements FolderSelectListener receives the choice; otherwise
        // listener stays null and a click only reaches f().
        if (context instanceof FolderSelectListener) {
            listener = (FolderSelectListener) context;
        }
    }

    @Override
    public void i() {
        super.i();
        listener = null;
    }

    @OnClick
    void onClick(View view) {
        // Returns before both the listener and f(), so a click that ViewUtils.isFastClick flags
        // has no effect.
        if (ViewUtils.isFastClick()) {
            return;
        }
        // Each button maps to a fixed folder constant, the same strings compared in
        // setupFolderButtons. Example: btn_spam sends "SPAM", with the message's current folder
        // name as the second argument.
        switch (view.getId()) {
            case R.id.btn_inbox:
                if (listener != null) {
                    listener.onFolderSelected(folder, folderName, "INBOX");
                }
                break;
            case R.id.btn_trash:
                if (listener != null) {
                    listener.onFolderSelected(folder, folderName, "TRASH");
                }
                break;
            case R.id.btn_sent:
                if (listener != null) {
                    listener.onFolderSelected(folder, folderName, "SENT");
                }
                break;
            case R.id.btn_spam:
                if (listener != null) {
                    listener.onFolderSelected(folder, folderName, "SPAM");
                }
                break;
            case R.id.btn_draft:
                if (listener != null) {
                    listener.onFolderSelected(folder, folderName, "DRAFT");
                }
                break;
        }
        // Runs after every click that passes the fast-click check, whether or not a listener was
        // set.
        f();
    }

    private void setupFolderButtons(View view) {
        unbinder = ButterKnife.bind(this, view);

        folderName = folder.folderName;

        // The draft button and its divider start hidden for every folder; the branches below only
        // hide more views and never show one.
        ViewUtils.setVisibility(View.GONE, this.btnDraft, this.divDraft);

        // Each branch hides the current folder's own button, plus others that are not valid
        // targets from it, then adjusts backgrounds. Example: for "SENT", inbox, sent and spam are
        // hidden, which leaves trash with the light selector and draft already hidden. A name that
        // matches none of the five strings leaves every button except draft visible, with default
        // backgrounds.
        if ("INBOX".equals(folderName)) {
            ViewUtils.setVisibility(View.GONE,
                    btnInbox, divInbox,
                    btnSent, divSent);
            ViewUtils.setBackgroundRes(R.drawable.baz_retangle_white_light_selector, new View[]{btnSent, btnSpam});
            ViewUtils.setBackgroundRes(R.drawable.baz_retangle_white_selector, new View[]{btnDraft, btnTrash});
        } else if ("SENT".equals(folderName)) {
            ViewUtils.setVisibility(View.GONE,
                    btnSent, divSent,
                    btnSpam, divSpam,
                    btnInbox, divInbox);
            ViewUtils.setBackgroundRes(R.drawable.baz_retangle_white_light_selector, new View[]{btnTrash});
            ViewUtils.setBackgroundRes(R.drawable.baz_retangle_white_selector, new View[]{btnDraft});
        } else if ("DRAFT".equals(folderName)) {
            ViewUtils.setVisibility(View.GONE,
                    btnSpam, divSpam,
                    btnSent, divSent,
                    btnInbox, divInbox);
            ViewUtils.setBackgroundRes(R.drawable.baz_retangle_white_light_selector, new View[]{btnTrash});
        } else if ("SPAM".equals(folderName)) {
            ViewUtils.setVisibility(View.GONE,
                    btnSpam, divSpam,
                    btnSent, divSent);
            ViewUtils.setBackgroundRes(R.drawable.baz_retangle_white_selector, new View[]{btnTrash});
        } else if ("TRASH".equals(folderName)) {
            ViewUtils.setVisibility(View.GONE,
                    btnTrash, divTrash);
        }
    }

    @Override
    public void k() {
        super.k();
        // Pairs with the ButterKnife.bind call in setupFolderButtons, which clears the bound
        // fields and removes the click listeners.
        unbinder.unbind();
    }

    /**
     * targetFolder is one of "INBOX", "SENT", "DRAFT", "SPAM" or "TRASH"; currentFolder is the
     * message's folderName as read when the view was built.
     */
    public interface FolderSelectListener {
        void onFolderSelected(EmailMessage folder, String currentFolder, String targetFolder);
    }
}
