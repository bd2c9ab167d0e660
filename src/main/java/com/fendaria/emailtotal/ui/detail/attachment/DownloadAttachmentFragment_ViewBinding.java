/*
 * Connects DownloadAttachmentFragment to its inflated layout. The constructor looks up each view
 * by id, casts it to the field's type and stores it in the fragment, routes the action button's
 * clicks to onClick, and reads three strings from resources. unbind later clears those references.
 * The fragment's fields are package-visible so these assignments can reach them.
 */
package com.fendaria.emailtotal.ui.detail.attachment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;
import com.ortiz.touchview.TouchImageView;

public class DownloadAttachmentFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind finds it null and throws.
   */
  private DownloadAttachmentFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's own field has been cleared.
   */
  private View actionButtonView;

  public DownloadAttachmentFragment_ViewBinding(DownloadAttachmentFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or has an incompatible type; the
    // quoted text names the field in that error.
    target.imvThumbnail = Utils.findRequiredViewAsType(source, R.id.imv_thumbnail, "field 'imvThumbnail'", ImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvFileName'", TextView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    target.prgDownload = Utils.findRequiredViewAsType(source, R.id.progress_download, "field 'prgDownload'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'onClick'");
    target.btnAction = Utils.castView(view, R.id.btn_action, "field 'btnAction'", Button.class);
    actionButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap cannot open two dialogs or start two downloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imgFull = Utils.findRequiredViewAsType(source, R.id.img_full, "field 'imgFull'", TouchImageView.class);
    target.viewNotImg = Utils.findRequiredView(source, R.id.view_not_img, "field 'viewNotImg'");
    target.containerImgFull = Utils.findRequiredView(source, R.id.container_img_full, "field 'containerImgFull'");
    target.imgProgress = Utils.findRequiredView(source, R.id.img_progress, "field 'imgProgress'");

    // The strings are read through the layout's context, so they follow its current configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.moveFileError1 = res.getString(R.string.msg_error_save_file_to_new_folder_1);
    target.moveFileSuccess1 = res.getString(R.string.msg_save_file_to_new_folder_success_1);
    target.moveFileSuccess2 = res.getString(R.string.msg_save_file_to_new_folder_success_2);
  }

  @Override
  public void unbind() {
    DownloadAttachmentFragment target = this.target;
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

    // Removing the listener drops the reference the button holds to this binding, and through it
    // to the fragment.
    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
  }
}
