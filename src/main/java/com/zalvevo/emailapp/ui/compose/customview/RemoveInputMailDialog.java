/*
 * Shows one email recipient in a title-less popup placed at a given vertical offset, and passes
 * that recipient to a RemoveListener when its remove button is tapped. newInstance stores the
 * recipient and the offset in a bundle, and a(Bundle) reads them back into fields. The
 * view-creation override inflates the layout and fills it from the recipient, and f_() moves the
 * window to the offset. The listener comes from the attached context or from setListener and is
 * cleared in i(); k() releases the view bindings made in bindViews.
 */
package com.zalvevo.emailapp.ui.compose.customview;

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

import com.zalvevo.emailapp.data.model.EmailRecipient;
import com.zalvevo.emailapp.ui.base.BaseDialogFragment;
import com.zalvevo.emailapp.util.ViewUtils;
import com.emailapp.email.client.mail.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RemoveInputMailDialog extends BaseDialogFragment {

    /**
     * Set when the attached context implements RemoveListener, or through setListener; while it is
     * null a tap only calls f().
     */
    private RemoveListener listener;
    @BindView(R.id.img_avatar)
    CircleImageView imgAvatar;
    @BindView(R.id.imv_avatar_letter)
    ImageView imvLetter;
    @BindView(R.id.tv_full_name)
    TextView tvDisplayName;
    @BindView(R.id.tv_email_address)
    TextView tvEmailAdress;
    private Unbinder unbinder;
    private EmailRecipient account;
    /**
     * Offset in pixels below the top edge, used by f_() to position the window.
     */
    private int positionY;

    /**
     * Both values go under the same keys that a(Bundle) reads, so renaming a key here needs the
     * same change there.
     */
    public static RemoveInputMailDialog newInstance(EmailRecipient account, int positionY) {
        RemoveInputMailDialog fragment = new RemoveInputMailDialog();
        Bundle args = new Bundle();
        args.putSerializable("CURRENT_EMAIL_ACCOUNT", account);
        args.putInt("POSITION_Y", positionY);
        fragment.g(args);
        return fragment;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        if (m() != null) {
            account = (EmailRecipient) m().getSerializable("CURRENT_EMAIL_ACCOUNT");
            positionY = m().getInt("POSITION_Y");
        }
    }

    @Override
    public void f_() {
        DisplayMetrics dm = new DisplayMetrics();
        q().getWindowManager().getDefaultDisplay().getMetrics(dm);

        Window dialogWindow = g()
                .getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // With TOP gravity, y counts down from the top edge, so a positionY of 200 puts the
        // popup's top 200 pixels below it, centred horizontally.
        p.y = positionY;
        dialogWindow.setAttributes(p);
        super.f_();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // requestFeature only takes effect before the window's content is set, which is why it
        // runs before inflating.
        g().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        g().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.baz_remove_input_mail_dialog, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void a(Context context) {
        super.a(context);
        if (context instanceof RemoveListener) {
            listener = (RemoveListener) context;
        }
    }

    @Override
    public void i() {
        super.i();
        listener = null;
    }

    @Override
    public void a() {
        super.a();
    }

    @Override
    public void k() {
        super.k();
        // unbinder is assigned in bindViews, so this relies on the view having been created; a
        // second unbind throws IllegalStateException from the binding class.
        unbinder.unbind();
    }

    /**
     * Only btn_remove is wired to this method, by RemoveInputMailDialog_ViewBinding; f() runs
     * after the tap whether or not a listener was set.
     */
    @OnClick
    void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_remove) {
            if (listener != null) {
                listener.onRemove(account);
            }
            f();
        }
    }

    public void setListener(RemoveListener listener) {
        this.listener = listener;
    }

    private void bindViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        String displayName;
        // An empty or null name falls back to the address, so the letter avatar and the name line
        // then both show the address.
        if (TextUtils.isEmpty(account.name)) {
            displayName = account.email;
        } else {
            displayName = account.name;
        }
        ViewUtils.setLetterAvatar(imvLetter, displayName);
        tvDisplayName.setText(displayName);
        ViewUtils.styleTextViews(tvDisplayName, tvEmailAdress);
        tvEmailAdress.setText(account.email);
    }

    public interface RemoveListener {

        void onRemove(EmailRecipient account);

    }

}
