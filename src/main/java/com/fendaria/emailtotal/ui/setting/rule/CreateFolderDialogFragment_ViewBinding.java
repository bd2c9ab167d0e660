/*
 * Connects CreateFolderDialogFragment's view fields and button handler to the inflated layout, and
 * undoes that connection on unbind. The constructor assigns each required view into the fragment
 * and routes both buttons to onClickView through debouncing listeners. unbind nulls the fields and
 * detaches the listeners, and may run only once per binding.
 */
package com.fendaria.emailtotal.ui.setting.rule;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

@SuppressLint("NonConstantResourceId")
public class CreateFolderDialogFragment_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; null marks the bindings as cleared.
     */
    private CreateFolderDialogFragment target;

    /**
     * The button views are held only so unbind can remove their click listeners.
     */
    private View addFolderButton;

    private View cancelButton;

    @UiThread
    public CreateFolderDialogFragment_ViewBinding(final CreateFolderDialogFragment target, View source) {
        this.target = target;

        View view;
        target.etFolderName = Utils.findRequiredViewAsType(source, R.id.et_folder_name, "field 'etFolderName'", AppCompatEditText.class);
        target.tvCreateFolderResult = Utils.findRequiredViewAsType(source, R.id.tv_message_create_folder_result, "field 'tvCreateFolderResult'", TextView.class);
        // These fields are plain View, so the lookup checks only that the id exists and does no
        // type cast.
        target.llFolderName = Utils.findRequiredView(source, R.id.ll_folder_name, "field 'llFolderName'");
        target.llActions = Utils.findRequiredView(source, R.id.ll_actions, "field 'llActions'");
        target.pbCreateFolder = Utils.findRequiredView(source, R.id.pb_action_create_folder, "field 'pbCreateFolder'");
        view = Utils.findRequiredView(source, R.id.btn_add_folder, "method 'onClickView'");
        addFolderButton = view;
        // Debouncing drops a second tap before the first is handled, so one press cannot start two
        // folder-creation requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickView'");
        cancelButton = view;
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
        CreateFolderDialogFragment target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.etFolderName = null;
        target.tvCreateFolderResult = null;
        target.llFolderName = null;
        target.llActions = null;
        target.pbCreateFolder = null;
        // Removing the listeners drops the buttons' references to the fragment.
        addFolderButton.setOnClickListener(null);
        addFolderButton = null;
        cancelButton.setOnClickListener(null);
        cancelButton = null;
    }
}
