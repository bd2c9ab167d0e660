/*
 * A dialog fragment with a title, one editable text field and two optional buttons. It has no
 * window title, and touching outside it does not dismiss it. onCreateView inflates and binds the
 * views, so every setter here works only after that step. The left button reports a cancel to a
 * single ActionListener, and the right button reports a confirm with the field's current text.
 * onResume stretches the window to full screen width each time the dialog returns to the front.
 */
package com.fendaria.emailtotal.ui.setting.signature;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.emailapp.email.client.mail.R;

public class BaseDialog extends DialogFragment {

    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.tv_title)
    TextView tvTile;
    @BindView(R.id.edt_content)
    EditText edtContent;

    public Context context;
    /**
     * Receives button events; it is cleared in onDetach, so clicks after detaching reach no stale
     * listener.
     */
    private ActionListener listener;

    private void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    public void setContent(String content) {
        edtContent.setText(content);
        // Posting defers the cursor move to a later pass of the UI thread, where it goes to the
        // end of the text, e.g. index 9 for a 9-character signature.
        edtContent.post(new Runnable() {
            @Override
            public void run() {
                //Show correct cursor position
                edtContent.setSelection(edtContent.length());
            }
        });
    }

    @OnClick(R.id.btn_right)
    void onClick(View view) {

        // Both branches do nothing when no listener is set; the right branch reads the field at
        // click time, so every edit made before the click is included.
        switch (view.getId()) {
            case R.id.btn_left:
                if (listener != null)
                    listener.onCancel();
                break;
            case R.id.btn_right:
                if (listener != null)
                    listener.onConfirm(edtContent.getText().toString());
                break;
        }
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void adjustDialogWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager()
                .getDefaultDisplay()
                .getMetrics(metrics);

        // Width is the display width in pixels and height wraps the content, e.g. a
        // 1080-pixel-wide display gives a 1080 by WRAP_CONTENT window; this needs an attached
        // activity and a created dialog, which onResume provides.
        int dialogWidth = metrics.widthPixels;
        Window window = this.getDialog().getWindow();
        window.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    public void setLeftButtonText(String btnText) {
        // Giving a button text also makes it visible, so callers never pair the two calls.
        setLeftButtonVisible(true);
        btnLeft.setText(btnText);
    }

    public void setRightButtonText(String btnText) {
        setRightButtonVisible(true);
        btnRight.setText(btnText);
    }

    public void setDialogTitle(String title) {
        tvTile.setText(title);
    }

    public void setLeftButtonVisible(boolean visible) {
        btnLeft.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRightButtonVisible(boolean visible) {
        btnRight.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public interface ActionListener {
        void onCancel();

        void onConfirm(String content);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @OnClick(R.id.btn_left)
    public void onClickLeft() {
        if (listener != null)
            listener.onCancel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestFeature has to run before the dialog's content view is set, which is why it
        // happens here, before the inflated view is returned.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getDialog().setCanceledOnTouchOutside(false);
        View rootView = inflater.inflate(R.layout.baz_dialog_base, container, false);
        // Binding right after inflation fills the fields that all the setters above dereference.
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        adjustDialogWidth();

    }
}
