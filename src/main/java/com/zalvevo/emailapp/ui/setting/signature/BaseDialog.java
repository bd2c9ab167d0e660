/*
 * A reusable dialog with a title, an editable text field and two buttons. Its layout is inflated
 * and bound to the annotated fields in a(LayoutInflater, ViewGroup, Bundle), and f_ then widens
 * the window to the full screen width. Callers fill it through the setters and receive button taps
 * through DialogListener, and the right button hands back the current text of the field. The
 * setters use the bound views, which are null until the view has been created and bound. The
 * listener is dropped in i(), and taps after that do nothing.
 */
package com.zalvevo.emailapp.ui.setting.signature;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.h;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.emailapp.email.client.mail.R;

public class BaseDialog extends h {
    @BindView(R.id.tv_title)
    TextView tvTile;
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.btn_right)
    Button btnRight;

    public Context context;

    private DialogListener listener;

    @Override
    public void a(Context context) {
        super.a(context);
        // Stored after the superclass call in a public field; nothing in this class clears it
        // again.
        this.context = context;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        m();
    }

    @Override
    public void f_() {
        super.f_();
        adjustWindowSize();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window's own title feature is turned off before the layout is inflated, since window
        // features must be requested before content is added; tv_title shows the title instead.
        g().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Taps outside the dialog no longer close it; this call does not change how the back key
        // behaves.
        g().setCanceledOnTouchOutside(false);

        View view = inflater.inflate(R.layout.baz_dialog_base, container, false);

        // Binding must happen before the view is returned, because every setter below writes to
        // the bound fields.
        bindViews(view);

        return view;
    }

    @Override
    public void i() {
        super.i();
        // With the listener set to null, any later tap reaches onClick, finds no listener and is
        // ignored, and the dialog stops holding a reference to the caller.
        listener = null;
    }

    @OnClick
    void onClick(View v) {
        // The generated binding sends taps on both buttons here, and the id picks the callback;
        // any other id is ignored.
        int id = v.getId();
        if (id == R.id.btn_left) {
            if (listener != null) listener.onLeftClick();

        } else if (id == R.id.btn_right) {
            if (listener != null) {
                // The caller gets the field's text as it is at the moment of the tap, which is an
                // empty string if the field is empty.
                listener.onRightClick(edtContent.getText().toString());
            }
        }
    }

    @OnClick
    public void onClickLeft() {
        if (listener != null) listener.onLeftClick();
    }

    private void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    public void adjustWindowSize(){
        DisplayMetrics metrics = new DisplayMetrics();
        // The screen width comes from the default display of the window manager reached through
        // q(). The window then takes that full width, and its height follows the content.
        q().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        Window window = g().getWindow();
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

    }

    public void setTitle(String content) {
        tvTile.setText(content);
    }

    public void setLeftButtonVisible(boolean visible) {
        btnLeft.setVisibility(visible? View.VISIBLE : View.GONE);
    }

    public void setRightButtonVisible(boolean visible) {
        btnRight.setVisibility(visible? View.VISIBLE : View.GONE);
    }

    public void setRightButtonText(String content) {
        // Setting the text also shows the button, so a caller never needs a separate
        // setRightButtonVisible call.
        setRightButtonVisible(true);
        btnRight.setText(content);
    }

    public void setLeftButtonText(String content) {
        setLeftButtonVisible(true);
        btnLeft.setText(content);
    }

    public void setContent(String signature) {
        edtContent.setText(signature);
        // The cursor move is posted rather than run at once, so it happens after the current UI
        // work with the new text already in place; for a 12-character signature the selection
        // lands at index 12.
        edtContent.post(new Runnable() {
            @Override
            public void run() {
                edtContent.setSelection(edtContent.length());
            }
        });
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public interface DialogListener {
        void onLeftClick();
        void onRightClick(String content);
    }
}
