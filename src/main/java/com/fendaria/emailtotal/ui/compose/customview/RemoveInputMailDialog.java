/*
 * Shows one contact in a small dialog with a single remove action. newInstance stores the contact
 * and a vertical pixel offset in the fragment arguments. onCreate reads them back, onCreateView
 * inflates the layout and binds its views, and onResume pins the window to the top of the screen,
 * centred horizontally, at that offset. Pressing remove passes the contact to an OnRemoveListener,
 * if one is set, and then dismisses the dialog. The listener comes from setListener or from a host
 * context that implements the interface, and it is dropped again in onDetach.
 */
package com.fendaria.emailtotal.ui.compose.customview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.Contact;
import com.fendaria.emailtotal.ui.base.DelayedDismissDialog;
import com.fendaria.emailtotal.ui.customview.AllAccountDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import app.emailclient.ImageLoader;

public class RemoveInputMailDialog extends DelayedDismissDialog {

  private static final String POSITION_Y = "POSITION_Y";
  private static final String CURRENT_EMAIL_ACCOUNT = "CURRENT_EMAIL_ACCOUNT";

  @BindView(R.id.img_avatar) CircleImageView imgAvatar;
  @BindView(R.id.imv_avatar_letter) ImageView imvLetter;
  @BindView(R.id.tv_full_name) TextView tvDisplayName;
  @BindView(R.id.tv_email_address) TextView tvEmailAdress;

  private Contact contact;
  private OnRemoveListener listener;
  private int position;
  private Unbinder unbinder;

  public RemoveInputMailDialog() {
  }

  /**
   * Reads contact.name and contact.email, so contact must already be set by onCreate from
   * arguments made in newInstance. Without those arguments contact stays null here.
   */
  private void bindViews(View view) {
    unbinder = ButterKnife.bind(this, view);
    // Show the contact's name, falling back to the address when there is none
    final String text = TextUtils.isEmpty(contact.name) ? contact.email : contact.name;

    // The letter thumbnail comes from the same text as the name line, so a contact with no name
    // gets a letter taken from its address.
    ImageLoader.setThumbnailLetter(imvLetter, text);
    tvDisplayName.setText(text);
    ImageLoader.setNoTransformation(tvDisplayName, tvEmailAdress);

    tvEmailAdress.setText(contact.email);
  }

  /**
   * The contact is stored as Serializable so it survives fragment recreation. positionY becomes the
   * window's y offset in pixels, applied in onResume.
   */
  public static RemoveInputMailDialog newInstance(Contact info, int positionY) {
    RemoveInputMailDialog accountDialog = new RemoveInputMailDialog();
    Bundle bundle = new Bundle();
    bundle.putSerializable(CURRENT_EMAIL_ACCOUNT, info);
    bundle.putInt(POSITION_Y, positionY);
    accountDialog.setArguments(bundle);
    return accountDialog;
  }

  public void setListener(OnRemoveListener listener) {
    this.listener = listener;
  }

  public void onAttach(Context context) {
    super.onAttach(context);
    // A host that implements OnRemoveListener replaces any listener passed to setListener before
    // the dialog was attached.
    if ((context instanceof RemoveInputMailDialog.OnRemoveListener)) {
      listener = (RemoveInputMailDialog.OnRemoveListener) context;
    }
  }

  @OnClick({R.id.btn_remove}) void onClick(View view) {
    switch (view.getId()) {
      default:
        break;
      case R.id.btn_remove:
        // The dialog is dismissed even when no listener is set, so the press then has no other
        // effect.
        if (listener != null) {
          listener.onRemove(contact);
        }
        dismiss();
        break;
    }
  }


  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // With no arguments, contact stays null and position stays 0, and bindViews will then fail on
    // contact.
    if (getArguments() == null) {
      return;
    }
    contact = (Contact) getArguments().getSerializable(CURRENT_EMAIL_ACCOUNT);
    position = getArguments().getInt(POSITION_Y);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    // The title must be removed before the dialog's content is set, which is why this runs before
    // the layout is inflated.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    getDialog().setCanceledOnTouchOutside(true);
    View view = inflater.inflate(R.layout.baz_remove_input_mail_dialog, parent, false);
    bindViews(view);
    return view;
  }

  public void onDestroy() {
    super.onDestroy();
  }

  public void onDestroyView() {
    super.onDestroyView();
    // Releases the bindings made in bindViews. This relies on onCreateView having run, since that
    // is the only place unbinder is assigned.
    unbinder.unbind();
  }

  public void onDetach() {
    super.onDetach();
    // Clearing the listener leaves no reference to the host once the dialog is detached.
    listener = null;
  }

  public void onResume() {
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
    Window localWindow = getDialog().getWindow();
    WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
    // Top, horizontally centred, shifted down to the given offset
    localLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    // With TOP gravity, y counts down from the top of the screen. For example, a positionY of 300
    // places the dialog's top edge 300 px down.
    localLayoutParams.y = position;
    // The new attributes are applied before super.onResume, so the window appears already in
    // position.
    localWindow.setAttributes(localLayoutParams);
    super.onResume();
  }

  public interface OnRemoveListener {
    void onRemove(Contact contact);
  }
}
