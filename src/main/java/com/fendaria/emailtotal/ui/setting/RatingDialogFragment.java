/*
 * Shows a three-button rating prompt and reports the choice through an optional RatingListener:
 * rate and cancel invoke the matching callback, later only closes the dialog, and every accepted
 * tap dismisses it.
 */
package com.fendaria.emailtotal.ui.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.emailclient.ImageLoader;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.ui.base.DelayedDismissDialog;

public class RatingDialogFragment extends DelayedDismissDialog implements View.OnClickListener {

    /**
     * May be called before or after the dialog is shown; with a null or never-set listener, taps
     * still dismiss but no callback runs.
     */
    public void setListener(RatingListener listener) {
        this.listener = listener;
    }

    RatingListener listener;

    @Override
    public void onClick(View v) {
        // When ImageLoader.isFastDoubleClick() returns true the tap is ignored entirely, including
        // the dismiss below, so the dialog stays open.
        if (ImageLoader.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (listener != null) {
                    listener.onCancelClick();
                }
                break;
            case R.id.btn_rate:
                if (listener != null) {
                    listener.onRateClick();
                }
                break;
            case R.id.btn_later:
                break;
        }
        // Runs for every id, including btn_later and any id not listed in the switch.
        dismiss();
    }

    public interface RatingListener {
        void onRateClick();

        void onCancelClick();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.baz_dialog_confirm_rate_app, container, false);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_rate).setOnClickListener(this);
        view.findViewById(R.id.btn_later).setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
