/*
 * Connects a MoveToFolderDialog to its layout. It binds five folder buttons and five divider
 * views, and sends a tap on any of the buttons to the dialog's one onClick method, which tells
 * them apart by id. unbind() nulls all ten fields and then removes the five listeners, and it may
 * run only once.
 */
package com.fendaria.emailtotal.ui.main.customview;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class MoveToFolderDialog_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind().
     */
    private MoveToFolderDialog target;

    /**
     * One reference per button, held so that unbind() can clear its listener after the dialog's
     * fields are nulled.
     */
    private View btnInboxClick;
    private View btnSentClick;
    private View btnDraftClick;
    private View btnSpamClick;
    private View btnTrashClick;

    public MoveToFolderDialog_ViewBinding(final MoveToFolderDialog target, View source) {
        this.target = target;

        View view;
        // Each button is found as a View, cast to Button for the dialog's field, and kept for
        // unbind(). A missing id or a non-Button view throws IllegalStateException with the quoted
        // description.
        view = Utils.findRequiredView(source, R.id.btn_inbox, "field 'btnInbox' and method 'onClick'");
        target.btnInbox = Utils.castView(view, R.id.btn_inbox, "field 'btnInbox'", Button.class);
        btnInboxClick = view;
        // The debouncing listener ignores a click that arrives while an earlier one is still being
        // handled. onClick also does its own isFastClick check on top of this.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five buttons call the same onClick, so its switch must list every id bound
                // here.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sent, "field 'btnSent' and method 'onClick'");
        target.btnSent = Utils.castView(view, R.id.btn_sent, "field 'btnSent'", Button.class);
        btnSentClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_draft, "field 'btnDraft' and method 'onClick'");
        target.btnDraft = Utils.castView(view, R.id.btn_draft, "field 'btnDraft'", Button.class);
        btnDraftClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_spam, "field 'btnSpam' and method 'onClick'");
        target.btnSpam = Utils.castView(view, R.id.btn_spam, "field 'btnSpam'", Button.class);
        btnSpamClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_trash, "field 'btnTrash' and method 'onClick'");
        target.btnTrash = Utils.castView(view, R.id.btn_trash, "field 'btnTrash'", Button.class);
        btnTrashClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Dividers need no cast because the dialog's fields are plain View. They are bound so that
        // bindFolderViews can hide each divider along with its button.
        target.divInbox = Utils.findRequiredView(source, R.id.div_inbox, "field 'divInbox'");
        target.divSent = Utils.findRequiredView(source, R.id.div_sent, "field 'divSent'");
        target.divDraft = Utils.findRequiredView(source, R.id.div_draft, "field 'divDraft'");
        target.divSpam = Utils.findRequiredView(source, R.id.div_spam, "field 'divSpam'");
        target.divTrash = Utils.findRequiredView(source, R.id.div_trash, "field 'divTrash'");
    }

    @Override
    public void unbind() {
        MoveToFolderDialog target = this.target;
        // A second unbind() throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these lets the dialog drop its old view tree between onDestroyView and the next
        // onCreateView.
        target.btnInbox = null;
        target.btnSent = null;
        target.btnDraft = null;
        target.btnSpam = null;
        target.btnTrash = null;
        target.divInbox = null;
        target.divSent = null;
        target.divDraft = null;
        target.divSpam = null;
        target.divTrash = null;

        // Listeners are removed after the fields are nulled, so a late tap on an old button can't
        // reach onClick.
        btnInboxClick.setOnClickListener(null);
        btnInboxClick = null;
        btnSentClick.setOnClickListener(null);
        btnSentClick = null;
        btnDraftClick.setOnClickListener(null);
        btnDraftClick = null;
        btnSpamClick.setOnClickListener(null);
        btnSpamClick = null;
        btnTrashClick.setOnClickListener(null);
        btnTrashClick = null;
    }
}
