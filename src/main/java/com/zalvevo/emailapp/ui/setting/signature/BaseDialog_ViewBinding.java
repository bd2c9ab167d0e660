/*
 * Connects the views of the inflated dialog layout to a BaseDialog's fields and sends taps on both
 * buttons to its onClick method; unbind undoes this. Each lookup throws at once when a required
 * view is missing or has the wrong type. The constructor does all the binding, and unbind may run
 * only once, because it clears the target and throws if called again.
 */
package com.zalvevo.emailapp.ui.setting.signature;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

/**
 * Unbinder implementation for {@link BaseDialog}
 * @see butterknife.ButterKnife
 */
public class BaseDialog_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, and that null is how a second unbind is detected.
     */
    private BaseDialog target;

    /**
     * The button views are kept so that unbind can remove their click listeners after the dialog's
     * fields are cleared.
     */
    private View btnLeftView;
    private View btnRightView;


    public BaseDialog_ViewBinding(final BaseDialog target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when tv_title is missing or is not a
        // TextView.
        target.tvTile = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTile'", TextView.class);

        target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
        
        // The description names the method that the listener on this button calls.
        View btnLeft = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onClick'");
        target.btnLeft = Utils.castView(btnLeft, R.id.btn_left, "field 'btnLeft'", Button.class);
        this.btnLeftView = btnLeft;
        // A debouncing listener drops a second tap that arrives before the first has been handled,
        // so a quick double tap gives one callback.
        btnLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Only the shared onClick runs, so onLeftClick is called once per tap.
                target.onClick(v);

            }
        });
        
        View btnRight = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
        target.btnRight = Utils.castView(btnRight, R.id.btn_right, "field 'btnRight'", Button.class);
        this.btnRightView = btnRight;
        btnRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The right button also goes through the shared onClick, which chooses
                // onRightClick by the view's id.
                target.onClick(v);

            }
        });
        
    }

    @Override
    public void unbind() {
        BaseDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTile = null;

        target.edtContent = null;
        target.btnLeft = null;
        target.btnRight = null;

        // Removing the listeners stops taps on a dialog being torn down from reaching the cleared
        // target.
        this.btnLeftView.setOnClickListener(null);
        this.btnLeftView = null;
        this.btnRightView.setOnClickListener(null);
        this.btnRightView = null;
    }
}
