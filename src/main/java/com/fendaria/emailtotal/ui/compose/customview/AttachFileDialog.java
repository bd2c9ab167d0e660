/*
 * Shows a titleless, right-aligned dialog with five attachment sources and forwards the tapped
 * choice to an AttachFileListener, then closes. Click handling is wired through the ButterKnife
 * binder created in onCreateView and released in onDestroyView. The listener comes from
 * setFileListener or, in onAttach, from a host context that implements the interface, and onDetach
 * clears it.
 */
package com.fendaria.emailtotal.ui.compose.customview;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.ui.base.DelayedDismissDialog;

public class AttachFileDialog extends DelayedDismissDialog {

    private Unbinder unbinder;
    /**
     * Can be null. Every callback is guarded, so a tap with no listener only dismisses the dialog.
     */
    private AttachFileListener listener;

    public interface AttachFileListener {
        void pickImageVideo();

        void takePhoto();

        void pickFromOtherApp();

        void pickFromCloud();

        void pickFile();
    }

    /**
     * Each button maps to exactly one listener method. Whichever button is hit, dismiss() runs
     * afterwards, even when there is no listener.
     */
    @OnClick({R.id.btn_image_video, R.id.btn_take_photo, R.id.btn_from_cloud, R.id.btn_file, R.id.btn_from_other_app})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_image_video:
                if(listener != null){
                    listener.pickImageVideo();
                }
                break;
            case R.id.btn_take_photo:
                if(listener != null){
                    listener.takePhoto();
                }
                break;
            case R.id.btn_from_cloud:
                if(listener != null){
                    listener.pickFromCloud();
                }
                break;

            case R.id.btn_file:
                if(listener != null){
                    listener.pickFile();
                }
                break;

            case R.id.btn_from_other_app:
                if(listener != null){
                    listener.pickFromOtherApp();
                }
                break;
        }

        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the layout becomes the dialog's content,
        // so it is done before inflating.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.baz_attach_file_dialog, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binder is created in bindViews during onCreateView, so this assumes onCreateView
        // ran. Unbinding a second time throws.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the activity, dialog or window is missing here, the resulting NullPointerException is
        // logged and the layout is left unchanged. The display metrics that are read are not used
        // after this.
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            Window window = getDialog().getWindow();
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.RIGHT);

        } catch (NullPointerException ex){
            Log.d("AttachFileDialog", "onResume NullPointerException");
        }
    }

    public void setFileListener(AttachFileListener listener) {
        this.listener = listener;
    }

    private void bindViews(final View view) {
        unbinder = ButterKnife.bind(this, view);
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that implements the listener replaces any listener passed to setFileListener
        // before attach.
        if(context instanceof AttachFileListener){
            this.listener = (AttachFileListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, a listener set through setFileListener is gone as well, so it must be set
        // again before the dialog is reused.
        this.listener = null;
    }

    /**
     * The arguments bundle is empty; it is set so the fragment has arguments when the system
     * recreates it.
     */
    public static AttachFileDialog newInstance() {
        AttachFileDialog dialog = new AttachFileDialog();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        return dialog;
    }
}
