/*
 * Shows a dialog that lists the current account's mail folders as buttons. Tapping an enabled
 * button passes that folder's folderName to a listener and closes the dialog. newInstance puts the
 * name of the folder to exclude into the arguments, onCreate reads it back, and onCreateView
 * builds one button and one divider per folder. The listener comes from the host context in
 * onAttach or from the setter, and onDetach clears it. onDestroyView removes the built views and
 * releases the ButterKnife binding.
 */
package com.zalvevo.emailapp.ui.main.customview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalvevo.emailapp.data.local.AccountLocalStore;
import com.zalvevo.emailapp.data.model.MailFolder;
import com.zalvevo.emailapp.ui.base.BaseDialogFragment;
import com.emailapp.email.client.mail.R;

import java.util.List;

public class FolderSelector extends BaseDialogFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.llAdd)
    LinearLayout linearLayout;

    protected Unbinder unbinder;
    /**
     * Read from the arguments in onCreate. The folder whose folderName equals it, ignoring case,
     * is shown disabled.
     */
    protected String folderName;

    /**
     * If the host context implements the interface, onAttach replaces any listener set earlier
     * through setFolderSelectListener.
     */
    protected OnFolderSelectListener folderSelectListener;

    public static FolderSelector newInstance(String folderName) {
        FolderSelector dialog = new FolderSelector();
        Bundle bundle = new Bundle();
        // This key must match the one read in onCreate.
        bundle.putString("BUNDLE_KEY_FOLDER_NAME", folderName);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            folderName = getArguments().getString("BUNDLE_KEY_FOLDER_NAME");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the dialog's title bar. Window features must be requested before content is
        // added, so this runs before the view is inflated and returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.baz_folder_select, container, false);

        // Binding happens inside setupFolderButtons, so an override must still assign unbinder,
        // because onDestroyView calls unbind on it.
        setupFolderButtons(view);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof OnFolderSelectListener) {
            folderSelectListener = (OnFolderSelectListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops clicks from calling back into a host the fragment is no longer attached to.
        folderSelectListener = null;
    }

    public void setFolderSelectListener(OnFolderSelectListener folderSelectListener) {
        this.folderSelectListener = folderSelectListener;
    }

    protected void setupFolderButtons(View view) {
        unbinder = ButterKnife.bind(this, view);
        tvTitle.setText(getString(R.string.search_folder));
        // Only the current account's folders are listed. A null list leaves the dialog with just
        // its title.
        List<MailFolder> folders = AccountLocalStore.getCurrentAccount().folders;
        if (folders != null) {
            for (MailFolder f : folders) {
                // folder types 6 and 7 are not listed
                if (f.folderType == 7 || f.folderType == 6)
                    continue;
                android.widget.Button button = new android.widget.Button(getContext());
                button.setBackgroundResource(R.drawable.baz_retangle_white_light_selector);
                button.setTextColor(ContextCompat.getColor(getContext(), R.color.black_tex_3));
                button.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ));
                button.setText(f.displayName);
                // getDimensionPixelSize already returns pixels, so the size is passed as PX; the
                // default SP unit would scale it a second time.
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.text_size_small));
                button.setAllCaps(false);
                int paddingItemLess = getContext().getResources().getDimensionPixelSize(R.dimen.padding_item_less);
                button.setPadding(paddingItemLess, paddingItemLess, paddingItemLess, paddingItemLess);
                button.setCompoundDrawablePadding(paddingItemLess);

                // With the drawable attached on the start side, text and icon line up at the start
                // edge and are centred vertically.
                button.setGravity(Gravity.LEFT | Gravity.START | Gravity.CENTER_VERTICAL);

                // icon by folder type
                Drawable drawable;
                // Type 8 and any type without its own case, such as 9, get the same generic folder
                // icon.
                switch (f.folderType) {
                    case 1:
                        drawable = ContextCompat.getDrawable(getContext(), R.drawable.baz_ic_mail);
                        break;
                    case 2:
                        drawable = ContextCompat.getDrawable(getContext(), R.drawable.baz_ic_sent);
                        break;
                    case 3:
                        drawable = ContextCompat.getDrawable(getContext(), R.drawable.baz_ic_spam);
                        break;
                    case 4:
                        drawable = ContextCompat.getDrawable(getContext(), R.drawable.baz_ic_drafts);
                        break;
                    case 5:
                        drawable = ContextCompat.getDrawable(getContext(), R.drawable.baz_ic_trash);
                        break;
                    case 8:
                        drawable = ContextCompat.getDrawable(getContext(), R.drawable.baz_ic_folder_active);
                        break;
                    default:
                        drawable = ContextCompat.getDrawable(getContext(), R.drawable.baz_ic_folder_active);
                        break;
                }
                // mutate gives this button its own drawable state, so the grey filter below does
                // not affect other buttons using the same resource.
                drawable = drawable.mutate();

                // the current folder and folder types 4 and 2 cannot be picked
                if (folderName.equalsIgnoreCase(f.folderName)) {
                    button.setEnabled(false);
                    button.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_text));
                    // The drawable was mutated above, so this tint does not affect other
                    // buttons from the same resource.
                    drawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.gray_text), PorterDuff.Mode.MULTIPLY);
                } else if (f.folderType == 4) {
                    button.setEnabled(false);
                    button.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_text));
                    drawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.gray_text), PorterDuff.Mode.MULTIPLY);
                } else if (f.folderType == 2) {
                    button.setEnabled(false);
                    button.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_text));
                    drawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.gray_text), PorterDuff.Mode.MULTIPLY);
                } else {
                    // folder type 3 cannot be picked for account types 2, 4 and 6
                    int accountProvider = AccountLocalStore.getAccountType(folderName);
                    // For example, with account type 4, a folder of type 3 is greyed out, while
                    // type 1 stays enabled.
                    if (accountProvider == 2 ||
                            accountProvider == 4 ||
                            accountProvider == 6) {
                        if (f.folderType == 3) {
                            button.setEnabled(false);
                            button.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_text));
                            drawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.gray_text), PorterDuff.Mode.MULTIPLY);
                        }
                    }
                }

                // The relative call puts the icon on the start side, which is the right side in
                // right-to-left layouts.
                button.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                // The tag carries the MailFolder so the click handler can read its folderName.
                button.setTag(f);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MailFolder f = (MailFolder) v.getTag();
                        if (folderSelectListener != null) {
                            folderSelectListener.onFolderSelect(f.folderName);
                        }

                        // The dialog closes even when no listener is set.
                        dismiss();
                    }
                });

                linearLayout.addView(button);
                // The divider is 2 raw pixels tall, not 2 dp.
                View line = new View(getContext());
                line.setBackgroundResource(R.color.gray_light_div);
                line.setLayoutParams(
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, 2
                        )
                );
                linearLayout.addView(line);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are removed before unbind because unbind sets linearLayout to null.
        linearLayout.removeAllViews();
        unbinder.unbind();
    }

    public interface OnFolderSelectListener {

        /**
         * Receives the folder's internal folderName, not the displayName shown on the button.
         */
        void onFolderSelect(String folderName);
    }
}
