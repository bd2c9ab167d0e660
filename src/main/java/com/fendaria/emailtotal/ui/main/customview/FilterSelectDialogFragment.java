/*
 * Small popup that lets the user pick one of four mail filters (all, unread, flagged, with
 * attachments) and reports the choice to a FilterSelectListener. newInstance stores the current
 * filter and the calling screen's tag as arguments, and onCreate reads them back. onCreateView
 * inflates and binds the views, hides the unread option on the draft screen, and highlights the
 * current filter's button with blue text and its active icon. onResume sizes the window to its
 * content and pins it to the top centre. Any button click notifies the listener, if one is
 * present, and dismisses the dialog.
 */
package com.fendaria.emailtotal.ui.main.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.common.FilterType;
import com.fendaria.emailtotal.ui.base.DelayedDismissDialog;

import app.emailclient.AppLogger;
import app.emailclient.ImageLoader;

public class FilterSelectDialogFragment extends DelayedDismissDialog {

    private FilterType filterType;

    /**
     * Argument keys; both values, including the String screen tag, are written with
     * putSerializable and read back with getSerializable and a cast.
     */
    private static String TYPE_KEY = "CUR_TYPE_MAIL_PARAMS";
    private static String SCREEN_KEY = "CURR_SCREEN_FRM";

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

    @BindDrawable(R.drawable.ic_clip_red)
    Drawable icAttachActive;
    @BindDrawable(R.drawable.ic_attch)
    Drawable icAttachNomal;
    @BindDrawable(R.drawable.ic_folder_active)
    Drawable icFolderActive;
    @BindDrawable(R.drawable.ic_folder)
    Drawable icFolderNomal;
    @BindDrawable(R.drawable.ic_unread_active)
    Drawable icUnreadActive;
    @BindDrawable(R.drawable.ic_unread)
    Drawable icUnreadNomal;
    @BindDrawable(R.drawable.ic_flag_active_yellow)
    Drawable icFlagActive;
    @BindDrawable(R.drawable.ic_flag_gray_full)
    Drawable icFlagNomal;

    private String screenTag;
    private FilterSelectListener listener;
    private Unbinder unbinder;

    /**
     * On the draft screen the unread button and its divider are hidden, and the flagged and
     * attachment buttons get different background selectors.
     */
    private void initViews(View root) {
        unbinder = ButterKnife.bind(this, root);

        AppLogger.log("FilterSelectDialogFragment", "CURR: " + screenTag);
        if (isDraftMailScreen()) {
            ImageLoader.setVisibility(View.GONE, btnUnread, divUnread);
            btnFlagged.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.baz_retangle_white_selector));
            btnAttachment.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.baz_retangle_white_light_selector));
        }
    }

    public static FilterSelectDialogFragment newInstance(FilterType filterType, String screenFrag) {
        FilterSelectDialogFragment fragment = new FilterSelectDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(FilterSelectDialogFragment.TYPE_KEY, filterType);
        args.putSerializable(FilterSelectDialogFragment.SCREEN_KEY, screenFrag);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each button is compared against filterType on its own, so at most one is highlighted. For
     * example, FLAGGED gives btnFlagged blue text and icFlagActive, while the other three get
     * black_tex_3 text and their normal icons. A null filterType, when no arguments were given,
     * leaves all four unhighlighted.
     */
    private void updateFilterButtons() {
        setButtonSelected(btnAll, filterType == FilterType.ALL);
        setButtonSelected(btnUnread, filterType == FilterType.UN_READ);
        setButtonSelected(btnFlagged, filterType == FilterType.FLAGGED);
        setButtonSelected(btnAttachment, filterType == FilterType.WITH_ATTACHMENTS);

        setButtonIcon(btnAll, filterType == FilterType.ALL, icFolderActive, icFolderNomal);
        setButtonIcon(btnUnread, filterType == FilterType.UN_READ, icUnreadActive, icUnreadNomal);
        setButtonIcon(btnFlagged, filterType == FilterType.FLAGGED, icFlagActive, icFlagNomal);
        setButtonIcon(btnAttachment, filterType == FilterType.WITH_ATTACHMENTS, icAttachActive, icAttachNomal);
    }

    /**
     * Calling equals on the literal returns false for a null tag instead of throwing.
     */
    public boolean isDraftMailScreen() {
        return "DraftMailFragment".equals(screenTag);
    }

    public void setFilterSelectListener(FilterSelectListener listener) {
        this.listener = listener;
    }

    public void setButtonSelected(Button button, boolean selected) {
        // Uses getActivity, so it only works while the fragment is attached.
        button.setTextColor(ContextCompat.getColor(getActivity(), selected ? R.color.blue : R.color.black_tex_3));
    }

    public void setButtonIcon(Button button, boolean selected, Drawable icSelected, Drawable icNormal) {
        Drawable drawable = selected ? icSelected : icNormal;
        // The icon goes on the start side: left in left-to-right layouts and right in
        // right-to-left ones, at its intrinsic size.
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any listener passed earlier through setFilterSelectListener is replaced when the host
        // context implements the interface.
        if (context instanceof FilterSelectListener) {
            listener = (FilterSelectListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both filterType and screenTag stay null; the buttons then start
        // unhighlighted and the draft layout is not used.
        if (getArguments() != null) {
            filterType = (FilterType) getArguments().getSerializable(FilterSelectDialogFragment.TYPE_KEY);
            screenTag = (String) getArguments().getSerializable(FilterSelectDialogFragment.SCREEN_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Unlike the server sign-in dialog, a tap outside closes this popup without reporting a
        // choice.
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.baz_all_type_mail_dialog, container, false);
        initViews(view);
        updateFilterButtons();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        Window window = getDialog().getWindow();
        // Sizes the window to its content and moves it from the default centred position to the
        // top, centred horizontally.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * dismiss runs after every click, even when no listener is attached. Picking the filter that
     * is already active still reports it.
     */
    @OnClick({R.id.btn_all, R.id.btn_unread, R.id.btn_flagged, R.id.btn_attachment})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_all:
                if (listener != null) {
                    listener.onFilterSelected(FilterType.ALL);
                }
                break;
            case R.id.btn_unread:
                if (listener != null) {
                    listener.onFilterSelected(FilterType.UN_READ);
                }
                break;
            case R.id.btn_flagged:
                if (listener != null) {
                    listener.onFilterSelected(FilterType.FLAGGED);
                }
                break;
            case R.id.btn_attachment:
                if (listener != null) {
                    listener.onFilterSelected(FilterType.WITH_ATTACHMENTS);
                }
                break;
            default:
                break;
        }
        dismiss();
    }

    /**
     * Receives the chosen filter just before the dialog dismisses itself.
     */
    public interface FilterSelectListener {
        void onFilterSelected(FilterType filterType);
    }
}
