/*
 * Connects AddRuleDialogFragment's view fields and its click handler to the inflated layout, and
 * undoes that connection on unbind. The constructor looks up each required view by id, throwing if
 * a view is missing or of the wrong type, and assigns it into the fragment's fields. It then
 * routes both buttons to onClickView through debouncing listeners. unbind nulls those fields and
 * detaches the listeners so the fragment keeps no views after its view is destroyed; it may run
 * only once per binding.
 */
package com.fendaria.emailtotal.ui.setting.rule;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

@SuppressLint("NonConstantResourceId")
public class AddRuleDialogFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value means the bindings are already
     * cleared.
     */
    private AddRuleDialogFragment target;

    /**
     * The button views are kept only so unbind can detach their listeners.
     */
    private View cancelButton;

    private View addRuleButton;

    @UiThread
    public AddRuleDialogFragment_ViewBinding(final AddRuleDialogFragment target, View source) {
        this.target = target;

        View view;
        // The quoted description is used in the exception message when the id is missing or the
        // view has another type.
        target.titleDialog = Utils.findRequiredViewAsType(source, R.id.tv_title_dialog, "field 'titleDialog'", TextView.class);
        target.typeRuleSpinner = Utils.findRequiredViewAsType(source, R.id.sp_type_rule, "field 'typeRuleSpinner'", AppCompatSpinner.class);
        target.cbCompareIs = Utils.findRequiredViewAsType(source, R.id.cb_compare_is, "field 'cbCompareIs'", AppCompatCheckBox.class);
        target.cbCompareContain = Utils.findRequiredViewAsType(source, R.id.cb_compare_contain, "field 'cbCompareContain'", AppCompatCheckBox.class);
        target.dataRuleEditText = Utils.findRequiredViewAsType(source, R.id.et_data_rule, "field 'dataRuleEditText'", AppCompatEditText.class);
        target.targetRuleSpinner = Utils.findRequiredViewAsType(source, R.id.sp_target_rule, "field 'targetRuleSpinner'", AppCompatSpinner.class);
        target.cbStatusRule = Utils.findRequiredViewAsType(source, R.id.cb_status_rule, "field 'cbStatusRule'", AppCompatCheckBox.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickView'");
        cancelButton = view;
        // Butterknife's debouncing listener ignores a second click that arrives before the first
        // one has been handled, so a quick double tap cannot save the same rule twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add_rule, "method 'onClickView'");
        addRuleButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddRuleDialogFragment target = this.target;
        // Guards against a second unbind, which would otherwise null fields that a newer binding
        // may own.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.titleDialog = null;
        target.typeRuleSpinner = null;
        target.cbCompareIs = null;
        target.cbCompareContain = null;
        target.dataRuleEditText = null;
        target.targetRuleSpinner = null;
        target.cbStatusRule = null;
        // Detaching the listeners drops the buttons' references to the fragment through the
        // anonymous classes.
        cancelButton.setOnClickListener(null);
        cancelButton = null;
        addRuleButton.setOnClickListener(null);
        addRuleButton = null;
    }
}
