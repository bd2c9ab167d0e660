/*
 * Binds FilterSelectDialogFragment's four filter buttons, its unread divider and its eight icons.
 * Each button is found by id, cast to Button, stored in the fragment and given a debouncing
 * listener that forwards to onClick; the divider is stored as a plain View. The icons are loaded
 * through ContextCompat from the inflated view's context. unbind nulls the view fields and removes
 * the listeners.
 */
package com.zalvevo.emailapp.ui.main.customview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class FilterSelectDialogFragment_ViewBinding implements Unbinder {
	private FilterSelectDialogFragment target;

	private View viewAll;
	private View viewUnread;
	private View viewFlagged;
	private View viewAttachment;

	public FilterSelectDialogFragment_ViewBinding(final FilterSelectDialogFragment target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws with the quoted description if the id is absent; castView then
		// checks that the view is a Button.
		view = Utils.findRequiredView(source, R.id.btn_all, "field 'btnAll' and method 'onClick'");
		target.btnAll = Utils.castView(view, R.id.btn_all, "field 'btnAll'", Button.class);
		// Kept so unbind can detach this listener.
		viewAll = view;
		// All four buttons forward to the same onClick, which maps the view id to a FilterType.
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
		// The divider gets no click handler; the fragment only hides it on the draft screen.
		target.divUnread = Utils.findRequiredView(source, R.id.div_un_read, "field 'divUnread'");

		// ContextCompat chooses the drawable loader suited to the running API level; these
		// assignments happen inside ButterKnife.bind, so the icons exist before updateSelection
		// runs.
		Context context = source.getContext();
		target.icFolderActive = ContextCompat.getDrawable(context, R.drawable.baz_ic_folder_active);
		target.icFolderNomal = ContextCompat.getDrawable(context, R.drawable.baz_ic_folder);
		target.icUnreadActive = ContextCompat.getDrawable(context, R.drawable.baz_ic_unread_active);
		target.icUnreadNomal = ContextCompat.getDrawable(context, R.drawable.baz_ic_unread);
		target.icFlagActive = ContextCompat.getDrawable(context, R.drawable.baz_ic_flag_active_yellow);
		target.icFlagNomal = ContextCompat.getDrawable(context, R.drawable.baz_ic_flag_gray_full);
		target.icAttachActive = ContextCompat.getDrawable(context, R.drawable.baz_ic_clip_red);
		target.icAttachNomal = ContextCompat.getDrawable(context, R.drawable.baz_ic_attch);
	}

	@Override
	public void unbind() {
		FilterSelectDialogFragment target = this.target;
		// A second unbind throws; the target reference is dropped before the fields are cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.btnAll = null;
		target.btnUnread = null;
		target.btnFlagged = null;
		target.btnAttachment = null;
		target.divUnread = null;

		// Detaching the listeners drops the references to the fragment that the views held through
		// them.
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
