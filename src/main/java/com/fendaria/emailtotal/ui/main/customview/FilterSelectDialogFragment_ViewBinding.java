/*
 * Links the filter dialog's four buttons, its unread divider and its eight icon drawables to the
 * inflated view, and routes every button click to the dialog's onClick; unbind clears the view
 * fields and listeners.
 */
package com.fendaria.emailtotal.ui.main.customview;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class FilterSelectDialogFragment_ViewBinding implements Unbinder {
    private FilterSelectDialogFragment target;

    /**
     * One reference per button is kept so that unbind can remove each click listener.
     */
    private View viewAll;

    private View viewUnread;

    private View viewFlagged;

    private View viewAttachment;

    public FilterSelectDialogFragment_ViewBinding(final FilterSelectDialogFragment target, View source) {
        this.target = target;

        View view;
        // A single findRequiredView lookup serves both the field and the click handler; castView
        // then checks that it is a Button. The description names both, so a missing id is reported
        // for each use.
        view = Utils.findRequiredView(source, R.id.btn_all, "field 'btnAll' and method 'onClick'");
        target.btnAll = Utils.castView(view, R.id.btn_all, "field 'btnAll'", Button.class);
        viewAll = view;
        // The debouncing wrapper ignores repeat taps until it resets, so a double tap reports one
        // filter and dismisses once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_unread, "field 'btnUnread' and method 'onClick'");
        target.btnUnread = Utils.castView(view, R.id.btn_unread, "field 'btnUnread'", Button.class);
        viewUnread = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_flagged, "field 'btnFlagged' and method 'onClick'");
        target.btnFlagged = Utils.castView(view, R.id.btn_flagged, "field 'btnFlagged'", Button.class);
        viewFlagged = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_attachment, "field 'btnAttachment' and method 'onClick'");
        target.btnAttachment = Utils.castView(view, R.id.btn_attachment, "field 'btnAttachment'", Button.class);
        viewAttachment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The divider is only hidden or shown, so it is bound as a plain View without a cast.
        target.divUnread = Utils.findRequiredView(source, R.id.div_un_read, "field 'divUnread'");
        // The drawables load through the source view's context, so they resolve against that
        // view's resources and theme. They are fetched once per bind.
        Context context = source.getContext();
        target.icAttachActive = ContextCompat.getDrawable(context, R.drawable.ic_clip_red);
        target.icAttachNomal = ContextCompat.getDrawable(context, R.drawable.ic_attch);
        target.icFolderActive = ContextCompat.getDrawable(context, R.drawable.ic_folder_active);
        target.icFolderNomal = ContextCompat.getDrawable(context, R.drawable.ic_folder);
        target.icUnreadActive = ContextCompat.getDrawable(context, R.drawable.ic_unread_active);
        target.icUnreadNomal = ContextCompat.getDrawable(context, R.drawable.ic_unread);
        target.icFlagActive = ContextCompat.getDrawable(context, R.drawable.ic_flag_active_yellow);
        target.icFlagNomal = ContextCompat.getDrawable(context, R.drawable.ic_flag_gray_full);
    }

    @Override
    public void unbind() {
        FilterSelectDialogFragment target = this.target;
        // A second unbind throws, because target is already null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.btnAll = null;
        target.btnUnread = null;
        target.btnFlagged = null;
        target.btnAttachment = null;
        // Only the views are cleared; the icon drawable fields keep their values after unbind.
        target.divUnread = null;

        // Removing the listeners releases the anonymous classes that hold the dialog.
        viewAll.setOnClickListener(null);
        viewAll = null;
        viewUnread.setOnClickListener(null);
        viewUnread = null;
        viewFlagged.setOnClickListener(null);
        viewFlagged = null;
        viewAttachment.setOnClickListener(null);
        viewAttachment = null;

    }
}
