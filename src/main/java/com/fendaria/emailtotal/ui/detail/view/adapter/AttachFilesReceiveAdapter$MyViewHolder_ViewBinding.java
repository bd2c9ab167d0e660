/*
 * Binds AttachFilesReceiveAdapter.MyViewHolder to its row layout. The constructor fills the
 * thumbnail, name and size fields by id and forwards debounced clicks on the row container to the
 * holder's onClick. The container view is kept so that unbind, which may run only once, can detach
 * its listener after nulling the holder's fields.
 */
package com.fendaria.emailtotal.ui.detail.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class AttachFilesReceiveAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private AttachFilesReceiveAdapter.MyViewHolder target;

    private View containerView;

    public AttachFilesReceiveAdapter$MyViewHolder_ViewBinding(final AttachFilesReceiveAdapter.MyViewHolder target, View source) {
        this.target = target;

        View view;
        target.imvThumbnail = Utils.findRequiredViewAsType(source, R.id.imv_thumbnail, "field 'imvThumbnail'", ImageView.class);
        target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvFileName'", TextView.class);
        target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_size_file, "field 'tvFileSize'", TextView.class);
        // The container has no holder field, so only this binding keeps it. The description names
        // just the click method.
        view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
        containerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        AttachFilesReceiveAdapter.MyViewHolder target = this.target;
        // A second unbind throws, since the target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imvThumbnail = null;
        target.tvFileName = null;
        target.tvFileSize = null;

        // Detaching the listener drops the view's reference to the holder.
        containerView.setOnClickListener(null);
        containerView = null;
    }
}
