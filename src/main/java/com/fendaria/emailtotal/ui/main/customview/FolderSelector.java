/*
 * Shows a dialog that lists the current account's folders as buttons, so the user can pick one,
 * apart from folders that are not allowed. newInstance stores the name of the folder now in use in
 * the arguments, and onCreate reads it into folderName. setupViews, called from onCreateView, then
 * uses it to grey out entries. A tap sends the chosen folder's apiName to the listener and closes
 * the dialog. The listener is set directly or taken from a host context that implements the
 * interface, and it is cleared in onDetach.
 */
package com.fendaria.emailtotal.ui.main.customview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.EmailFolder;
import com.fendaria.emailtotal.ui.base.DelayedDismissDialog;

import java.util.List;

import app.email.dao.AccountManager;

public class FolderSelector extends DelayedDismissDialog {

  /**
   * Bound by ButterKnife in setupViews, so this field is null before onCreateView and after
   * onDestroyView.
   */
  @BindView(R.id.tv_title) TextView tvTitle;
  /**
   * Holds the generated folder buttons and dividers, one divider after each button.
   */
  @BindView(R.id.llAdd) LinearLayout linearLayout;

  protected Unbinder unbinder;
  /**
   * This is the folder that is open now. It is compared to each folder's apiName without regard to
   * case, and it must be set before setupViews runs, because equalsIgnoreCase is called on it.
   */
  protected String folderName;
  protected OnFolderSelectedListener listener;

  /**
   * The framework needs a public no-argument constructor to recreate the fragment, so callers
   * should use newInstance to pass the folder name.
   */
  public FolderSelector() {
  }

  /**
   * The name is kept in the arguments Bundle, so it survives when the framework recreates the
   * fragment.
   */
  public static FolderSelector newInstance(String folderName) {
    FolderSelector fragment = new FolderSelector();
    Bundle args = new Bundle();
    args.putString("BUNDLE_KEY_FOLDER_NAME", folderName);
    fragment.setArguments(args);
    return fragment;
  }

  protected void setupViews(View view) {
    unbinder = ButterKnife.bind(this, view);
    tvTitle.setText(getString(R.string.search_folder));

    // A null list adds no buttons, which leaves only the title.
    List<EmailFolder> folders = AccountManager.getCurrentAccount().listAnotherFolder;
    if (folders != null) {
      for (EmailFolder folder : folders) {
        // folder types 7 (snoozed) and 6 (outbox) are not offered
        if (folder.folderType != 7 &&
            folder.folderType != 6) {
          Button folderItem = new Button(getContext());
          folderItem.setBackgroundResource(R.drawable.baz_retangle_white_light_selector);
          folderItem.setTextColor(ContextCompat.getColor(getContext(), R.color.black_tex_3));
          folderItem.setLayoutParams(
              new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT));
          folderItem.setText(folder.displayName);
          folderItem.setTextSize(TypedValue.COMPLEX_UNIT_PX,
              getContext().getResources().getDimensionPixelSize(R.dimen.text_size_small));
          folderItem.setAllCaps(false);
          int paddingSmall =
              getContext().getResources().getDimensionPixelSize(R.dimen.padding_item_less);
          folderItem.setPadding(paddingSmall, paddingSmall, paddingSmall, paddingSmall);
          folderItem.setCompoundDrawablePadding(paddingSmall);
          folderItem.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

          Drawable icon;
          // Types 1 to 5 each get their own icon. Type 8 and any unknown type share the generic
          // folder icon.
          switch (folder.folderType) {
            case 1:
              icon = ContextCompat.getDrawable(getContext(), R.drawable.baz_ic_mail);
              break;
            case 2:
              icon = ContextCompat.getDrawable(getContext(), R.drawable.baz_ic_sent);
              break;
            case 3:
              icon = ContextCompat.getDrawable(getContext(), R.drawable.baz_ic_spam);
              break;
            case 4:
              icon = ContextCompat.getDrawable(getContext(), R.drawable.baz_ic_drafts);
              break;
            case 5:
              icon = ContextCompat.getDrawable(getContext(), R.drawable.baz_ic_trash);
              break;
            case 8:
              icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_folder_active);
              break;
            default:
              icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_folder_active);
          }
          // Mutated so that a grey tint below does not reach other items with the same icon.
          icon = icon.mutate();

          // These are the rules for disabling an entry. The open folder is always disabled, and so
          // are drafts (4) and sent (2). Spam (3) is disabled only when the open folder's type is
          // 2, 4 or 6. For example, when the dialog is opened from drafts, the spam, sent and
          // drafts entries are greyed and disabled, and inbox stays enabled.
          if (folderName.equalsIgnoreCase(folder.apiName)) {
            folderItem.setEnabled(false);
            folderItem.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_text));
            icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.gray_text),
                PorterDuff.Mode.MULTIPLY);
          } else {
            if (folder.folderType == 4) {
              folderItem.setEnabled(false);
              folderItem.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_text));
              icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.gray_text),
                  PorterDuff.Mode.MULTIPLY);
            } else if (folder.folderType == 2) {
              folderItem.setEnabled(false);
              folderItem.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_text));
              icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.gray_text),
                  PorterDuff.Mode.MULTIPLY);
            } else {
              int type = AccountManager.getFolderType(folderName);
              if (type == 2 || type == 4
                  || type == 6) {
                if (folder.folderType == 3) {
                  folderItem.setEnabled(false);
                  folderItem.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_text));
                  icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.gray_text),
                      PorterDuff.Mode.MULTIPLY);
                }
              }
            }
          }

          folderItem.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);

          // The folder rides on the button's tag, so the click listener reads it back from the
          // view that was clicked.
          folderItem.setTag(folder);
          folderItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              EmailFolder folderUI = (EmailFolder) v.getTag();
              // The dialog closes even when no listener is set.
              if (listener != null) listener.onFolderSelected(folderUI.apiName);
              dismiss();
            }
          });

          linearLayout.addView(folderItem);

          View divider = new View(getContext());
          divider.setBackgroundResource(R.color.gray_light_div);
          divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              2));
          linearLayout.addView(divider);
        }
      }
    }
  }

  public void setOnFolderSelectedListener(OnFolderSelectedListener listener) {
    this.listener = listener;
  }

  /**
   * If the host context implements the interface, it replaces any listener given earlier through
   * setOnFolderSelectedListener, because attaching happens when the dialog is shown.
   */
  @Override public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof OnFolderSelectedListener) {
      listener = (OnFolderSelectedListener) context;
    }
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      folderName = getArguments().getString("BUNDLE_KEY_FOLDER_NAME");
    }
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // This removes the dialog window's title bar; it is requested before the content is inflated.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    View view = inflater.inflate(R.layout.baz_folder_select, container, false);
    setupViews(view);
    return view;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // This must run before unbind, which sets linearLayout to null.
    linearLayout.removeAllViews();
    unbinder.unbind();
  }

  @Override public void onDetach() {
    super.onDetach();
    // This drops the reference to the host, so the dialog no longer holds it once detached.
    listener = null;
  }

  public interface OnFolderSelectedListener {
    /**
     * Receives the apiName of the folder that was tapped, not its display name.
     */
    void onFolderSelected(String folderName);
  }
}
