/*
 * Shows a title-less dialog against the right edge with five buttons, one per attachment source,
 * and reports the chosen source through Callback. The listener comes from the host context in
 * onAttach when it implements Callback, or from setListener, and is cleared in i(). Clicks arrive
 * through the ButterKnife binding created in onCreateView, and its Unbinder is released in k().
 */
package com.zalvevo.emailapp.ui.compose.customview;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalvevo.emailapp.ui.base.BaseDialogFragment;
import com.emailapp.email.client.mail.R;

/**
 * Dialog that lets the user pick the source of a file to attach.
 */
public class AttachFileDialog extends BaseDialogFragment {

    private Unbinder unbinder;
    /**
     * Stays null until onAttach finds a Callback host or setListener runs; every click checks it
     * first, so a dialog with no listener still handles clicks without error.
     */
    private Callback listener;

    /**
     * Create new instance of this dialog.
     *
     * @return instance of {@link AttachFileDialog}.
     */
    public static AttachFileDialog newInstance() {
        AttachFileDialog dialog = new AttachFileDialog();
        Bundle bundle = new Bundle();
        dialog.g(bundle);
        return dialog;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        m();
    }

    @Override
    public void f_() {
        super.f_();

        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            q().getWindowManager().getDefaultDisplay()
                    .getMetrics(displayMetrics);
            // Both dimensions wrap the content, so the window is only as big as the button layout,
            // and RIGHT gravity places it against the right edge of the screen.
            int width = WindowManager.LayoutParams.WRAP_CONTENT;
            int height = WindowManager.LayoutParams.WRAP_CONTENT;
            Window window = g().getWindow();
            window.setLayout(width, height);
            window.setGravity(Gravity.RIGHT);
        } catch (NullPointerException ex) {
            Log.d("AttachFileDialog", "onResume NullPointerException");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Window features must be requested before content is added, which is why the title is
        // removed here, before the inflated view is returned.
        g().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        g().setCanceledOnTouchOutside(true);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.baz_attach_file_dialog, container,
                false);
        // Must run after inflation; the returned Unbinder is kept so k() can release the bindings.
        bindViews(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement Callback leaves any listener set through setListener
        // unchanged.
        if (context instanceof Callback) {
            listener = (Callback) context;
        }
    }

    @OnClick
    void onClick(View view) {
        // Each case notifies at most one Callback method; an id not listed goes straight to the
        // f() call below.
        switch (view.getId()) {
            case R.id.btn_take_photo:
                if (listener != null) {
                    listener.onTakePhotoSelected();
                }
                break;
            case R.id.btn_image_video:
                if (listener != null) {
                    listener.onImageVideoSelected();
                }
                break;
            case R.id.btn_from_cloud:
                if (listener != null) {
                    listener.onCloudSelected();
                }
                break;
            case R.id.btn_file:
                if (listener != null) {
                    listener.onFileSelected();
                }
                break;
            case R.id.btn_from_other_app:
                if (listener != null) {
                    listener.onOtherAppSelected();
                }
                break;
        }
        // Runs after every click, whether or not a listener was notified.
        f();
    }

    @Override
    public void k() {
        super.k();

        // Needs bindViews to have run first, and the binding's unbind throws if it has already
        // been cleared, so this must happen once per created view.
        unbinder.unbind();
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    private void bindViews(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void i() {
        super.i();

        // Dropping the listener here stops any later click from reaching the former host.
        this.listener = null;
    }

    /**
     * One method per button; the host learns which source was picked from which method is called.
     */
    public interface Callback {

        void onCloudSelected();

        void onOtherAppSelected();

        void onFileSelected();

        void onImageVideoSelected();

        void onTakePhotoSelected();
    }

}
