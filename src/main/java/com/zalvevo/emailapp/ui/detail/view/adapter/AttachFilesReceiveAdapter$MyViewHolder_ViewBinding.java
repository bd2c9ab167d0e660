/*
 * Fills the attachment row holder's image and two text fields from an item view, and makes the
 * card container forward clicks to the holder's onClick. unbind reverses this, and only once.
 */
package com.zalvevo.emailapp.ui.detail.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class AttachFilesReceiveAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private AttachFilesReceiveAdapter.MyViewHolder target;

    /**
     * The container has no field on the holder, so this reference is what lets unbind remove its
     * listener.
     */
    private View viewContainer;

    public AttachFilesReceiveAdapter$MyViewHolder_ViewBinding(final AttachFilesReceiveAdapter.MyViewHolder target, View source) {
        this.target = target;

        View view;
        target.imvThumbnail = Utils.findRequiredViewAsType(source, R.id.imv_thumbnail, "field 'imvThumbnail'", ImageView.class);
        target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvFileName'", TextView.class);
        target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_size_file, "field 'tvFileSize'", TextView.class);
        // Throws if the row layout has no view with this id, and the message names the method.
        view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
        viewContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AttachFilesReceiveAdapter.MyViewHolder target = this.target;
        // Calling unbind twice throws, because the first call nulls target here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imvThumbnail = null;
        target.tvFileName = null;
        target.tvFileSize = null;

        viewContainer.setOnClickListener(null);
        viewContainer = null;
    }
}
