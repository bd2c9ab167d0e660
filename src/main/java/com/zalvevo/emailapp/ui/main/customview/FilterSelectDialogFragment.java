/*
 * Shows the four mail filters (all, unread, flagged, with attachments) in a small dialog at the
 * top of the screen and marks the current one. The current FilterType and the calling screen's
 * name arrive in the arguments and are read in onCreate. When the view is created, bindViews hides
 * the unread option on the draft screen and updateSelection highlights the chosen button. A tap
 * reports the matching FilterType to the listener, from the host or from setFilterTypeListener,
 * and always dismisses the dialog.
 */
package com.zalvevo.emailapp.ui.main.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalvevo.emailapp.constant.FilterType;
import com.zalvevo.emailapp.ui.base.BaseDialogFragment;
import com.zalvevo.emailapp.util.Logger2;
import com.zalvevo.emailapp.util.ViewUtils;
import com.emailapp.email.client.mail.R;

public class FilterSelectDialogFragment extends BaseDialogFragment {

	public interface FilterTypeListener {
		void onClickChangeFilterType(FilterType type);
	}

	/**
	 * Argument keys written by newInstance and read in onCreate.
	 */
	private static String filterTypeKey = "CUR_TYPE_MAIL_PARAMS";
	private static String screenKey = "CURR_SCREEN_FRM";

	/**
	 * The screen name is stored with putSerializable and read back with a String cast;
	 * isDraftScreen compares it with a fixed name.
	 */
	public static FilterSelectDialogFragment newInstance(FilterType filterType, String screen) {
		FilterSelectDialogFragment fragment = new FilterSelectDialogFragment();
		Bundle args = new Bundle();
		args.putSerializable(filterTypeKey, filterType);
		args.putSerializable(screenKey, screen);
		fragment.setArguments(args);
		return fragment;
	}

	@BindView(R.id.btn_all)
	Button btnAll;
	@BindView(R.id.btn_unread)
	Button btnUnread;
	@BindView(R.id.btn_flagged)
	Button btnFlagged;
	@BindView(R.id.btn_attachment)
	Button btnAttachment;
	@BindView(R.id.div_un_read)
	View divUnread;

	/**
	 * Each filter has an active and a normal icon; updateSelection picks one of the pair for each
	 * button.
	 */
	@BindDrawable(R.drawable.baz_ic_folder_active)
	Drawable icFolderActive;
	@BindDrawable(R.drawable.baz_ic_folder)
	Drawable icFolderNomal;
	@BindDrawable(R.drawable.baz_ic_unread_active)
	Drawable icUnreadActive;
	@BindDrawable(R.drawable.baz_ic_unread)
	Drawable icUnreadNomal;
	@BindDrawable(R.drawable.baz_ic_flag_active_yellow)
	Drawable icFlagActive;
	@BindDrawable(R.drawable.baz_ic_flag_gray_full)
	Drawable icFlagNomal;
	@BindDrawable(R.drawable.baz_ic_clip_red)
	Drawable icAttachActive;
	@BindDrawable(R.drawable.baz_ic_attch)
	Drawable icAttachNomal;

	private FilterType filterType;
	private Unbinder unbinder;
	private String currentScreen;

	private FilterTypeListener listener;

	/**
	 * onStart runs once the dialog window exists, so the size and gravity set here take effect:
	 * the window wraps its content and sits top-centre.
	 */
	@Override
	public void onStart() {
		super.onStart();

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		Window window = getDialog().getWindow();
		window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before onCreateView, so filterType is ready for updateSelection; without arguments
		// it stays null and no button is highlighted.
		if (getArguments() != null) {
			filterType = (FilterType) getArguments().getSerializable(filterTypeKey);
			currentScreen=(String)getArguments().getSerializable(screenKey);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// A tap outside closes the dialog without reporting any filter.
		getDialog().setCanceledOnTouchOutside(true);

		final View view = inflater.inflate(R.layout.baz_all_type_mail_dialog, container, false);

		// bindViews must run first because updateSelection uses the bound buttons and drawables.
		bindViews(view);
		updateSelection();

		return view;
	}

	@OnClick
	void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_all:
				if (listener != null) {
					listener.onClickChangeFilterType(FilterType.ALL);
				}
				break;
			case R.id.btn_unread:
				if (listener != null) {
					listener.onClickChangeFilterType(FilterType.UN_READ);
				}
				break;
			case R.id.btn_flagged:
				if (listener != null) {
					listener.onClickChangeFilterType(FilterType.FLAGGED);
				}
				break;
			case R.id.btn_attachment:
				if (listener != null) {
					listener.onClickChangeFilterType(FilterType.WITH_ATTACHMENTS);
				}
				break;
			default:
				break;
		}
		dismiss();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof FilterTypeListener) {
			listener = (FilterTypeListener) context;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Clears the listener however it was set, so a click after detach is not reported.
		listener = null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	public void setFilterTypeListener(FilterTypeListener listener) {
		this.listener = listener;
	}

	/**
	 * A null or different screen name gives false.
	 */
	public boolean isDraftScreen(){
		return "DraftMailFragment".equals(currentScreen);
	}

	private void bindViews(View view) {
		unbinder = ButterKnife.bind(this, view);

		Logger2.d("FilterSelectDialogFragment","CURR: "+currentScreen);

		// On the draft screen the unread button and its divider are hidden, and the flagged and
		// attachment buttons get different background selectors.
		if (isDraftScreen()){
			ViewUtils.setVisibility(View.GONE,btnUnread,divUnread);
			btnFlagged.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.baz_retangle_white_selector));
			btnAttachment.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.baz_retangle_white_light_selector));
		}
	}

	/**
	 * The icon goes in the start position (left in left-to-right layouts) at its intrinsic size;
	 * the other three sides are cleared.
	 */
	public void setButtonIcon(Button button, boolean selected, Drawable activeIcon, Drawable nomalIcon) {
		button.setCompoundDrawablesRelativeWithIntrinsicBounds(selected ? activeIcon : nomalIcon, null, null, null);
	}

	public void setButtonTextState(Button button, boolean selected) {
		// Uses getActivity() for the colour, so it needs the fragment to be attached.
		button.setTextColor(ContextCompat.getColor(getActivity(), selected ? R.color.blue : R.color.black_tex_3));
	}

	private void updateSelection() {
		// Each button is compared with filterType separately, so at most one is selected. Example:
		// FLAGGED turns btnFlagged blue with icFlagActive, while the other three get black_tex_3
		// text and their normal icons.
		setButtonTextState(btnAll, filterType == FilterType.ALL);
		setButtonTextState(btnUnread, filterType == FilterType.UN_READ);
		setButtonTextState(btnFlagged, filterType == FilterType.FLAGGED);
		setButtonTextState(btnAttachment, filterType == FilterType.WITH_ATTACHMENTS);

		setButtonIcon(btnAll, filterType == FilterType.ALL, icFolderActive, icFolderNomal);
		setButtonIcon(btnUnread, filterType == FilterType.UN_READ, icUnreadActive, icUnreadNomal);
		setButtonIcon(btnFlagged, filterType == FilterType.FLAGGED, icFlagActive, icFlagNomal);
		setButtonIcon(btnAttachment, filterType == FilterType.WITH_ATTACHMENTS, icAttachActive, icAttachNomal);
	}
}
