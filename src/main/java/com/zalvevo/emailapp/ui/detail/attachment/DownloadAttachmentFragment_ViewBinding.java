/*
 * Connects DownloadAttachmentFragment's annotated fields to its inflated layout. The constructor
 * looks up each view in source by id, stores it in the fragment, forwards clicks on btn_action to
 * the fragment's onClick, and reads the three message strings from the resources of source's
 * context. a() undoes the view part by clearing the view fields and the button listener, and it
 * can succeed only once.
 */
package com.zalvevo.emailapp.ui.detail.attachment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.emailapp.email.client.mail.R;
import com.ortiz.touchview.TouchImageView;

public class DownloadAttachmentFragment_ViewBinding implements Unbinder {
    private DownloadAttachmentFragment target;

    /**
     * Kept so a() can still remove the click listener after the fragment's btnAction field is
     * cleared.
     */
    private View actionButtonView;

    public DownloadAttachmentFragment_ViewBinding(final DownloadAttachmentFragment target, View source) {
        this.target = target;

        View view;
        target.imvThumbnail = b_2.a(source, R.id.imv_thumbnail, "field 'imvThumbnail'", ImageView.class);
        target.tvFileName = b_2.a(source, R.id.tv_name, "field 'tvFileName'", TextView.class);
        target.tvPercent = b_2.a(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
        target.prgDownload = b_2.a(source, R.id.progress_download, "field 'prgDownload'", ProgressBar.class);
        // One lookup serves both the field and the click binding, so its view is kept in
        // actionButtonView.
        view = b_2.a(source, R.id.btn_action, "field 'btnAction' and method 'onClick'");
        target.btnAction = b_2.b(view, R.id.btn_action, "field 'btnAction'", Button.class);
        actionButtonView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(
                    View clickedView
            ) {
                // Every click on the button reaches the fragment's onClick, which then decides by
                // the button label.
                target.onClick(clickedView);
            }
        });
        target.imgFull = b_2.a(source, R.id.img_full, "field 'imgFull'", TouchImageView.class);
        target.viewNotImg = b_2.a(source, R.id.view_not_img, "field 'viewNotImg'");
        target.containerImgFull = b_2.a(source, R.id.container_img_full, "field 'containerImgFull'");
        target.imgProgress = b_2.a(source, R.id.img_progress, "field 'imgProgress'");

        Context context = source.getContext();
        Resources res = context.getResources();
        // Strings are read once, at bind time, from the layout's context.
        target.moveFileError1 = res.getString(R.string.msg_error_save_file_to_new_folder_1);
        target.moveFileSuccess1 = res.getString(R.string.msg_save_file_to_new_folder_success_1);
        target.moveFileSuccess2 = res.getString(R.string.msg_save_file_to_new_folder_success_2);
    }

    @Override
    public void a() {
        DownloadAttachmentFragment target = this.target;
        // target is nulled right after this check, so a second call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imvThumbnail = null;
        target.tvFileName = null;
        target.tvPercent = null;
        target.prgDownload = null;
        target.btnAction = null;
        target.imgFull = null;
        target.viewNotImg = null;
        target.containerImgFull = null;
        target.imgProgress = null;

        // Only views and the listener are released; the string fields keep their values.
        actionButtonView.setOnClickListener(null);
        actionButtonView = null;
    }
}
