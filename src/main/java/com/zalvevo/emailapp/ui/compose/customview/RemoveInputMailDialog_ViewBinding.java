/*
 * Connects RemoveInputMailDialog's annotated fields to views found by id in the inflated layout,
 * and routes taps on btn_remove to the dialog's onClick. unbind reverses this and may run only
 * once per binding.
 */
package com.zalvevo.emailapp.ui.compose.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RemoveInputMailDialog_ViewBinding implements Unbinder {

    private RemoveInputMailDialog target;

    /**
     * Kept so that unbind can detach the click listener set below.
     */
    private View removeButton;

    public RemoveInputMailDialog_ViewBinding(RemoveInputMailDialog target, View source) {
        this.target = target;

        target.imgAvatar = Utils.a(source, R.id.img_avatar, "field 'imgAvatar'",
                CircleImageView.class);
        target.imvLetter = Utils.a(source, R.id.imv_avatar_letter, "field 'imvLetter'",
                ImageView.class);
        target.tvDisplayName = Utils.a(source, R.id.tv_full_name, "field 'tvDisplayName'",
                TextView.class);
        target.tvEmailAdress = Utils.a(source, R.id.tv_email_address, "field 'tvEmailAdress'",
                TextView.class);

        View view;
        view = Utils.a(source, R.id.btn_remove, "method 'onClick'");
        removeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RemoveInputMailDialog target = this.target;
        if (target == null) {
            // A second unbind call ends here, because the first one cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imgAvatar = null;
        target.imvLetter = null;
        target.tvDisplayName = null;
        target.tvEmailAdress = null;

        // Detaching the listener stops later taps from reaching a dialog whose view fields are now
        // null.
        removeButton.setOnClickListener(null);
        removeButton = null;

    }

}
