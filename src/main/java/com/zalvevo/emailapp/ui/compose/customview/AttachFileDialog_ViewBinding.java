/*
 * Connects the five buttons of the attach dialog's layout to AttachFileDialog.onClick and
 * disconnects them again. The constructor looks up each required button in the inflated view and
 * installs a ButterKnife DebouncingOnClickListener that forwards the clicked view. unbind removes
 * those listeners and drops all references, after which the binding cannot be used again.
 */
package com.zalvevo.emailapp.ui.compose.customview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class AttachFileDialog_ViewBinding implements Unbinder {
  /**
   * Non-null exactly while bound; unbind uses it as the marker for bindings that are already
   * cleared.
   */
  private AttachFileDialog target;

  private View btnImageVideo;

  private View btnTakePhoto;

  private View btnFromCloud;

  private View btnFile;

  private View btnFromOtherApp;

  public AttachFileDialog_ViewBinding(final AttachFileDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, naming the 'onClick' method in its
    // message, so a layout missing any of these buttons fails at bind time rather than on a click.
    view = Utils.findRequiredView(source, R.id.btn_image_video, "method 'onClick'");
    btnImageVideo = view;
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_take_photo, "method 'onClick'");
    btnTakePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_from_cloud, "method 'onClick'");
    btnFromCloud = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_file, "method 'onClick'");
    btnFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_from_other_app, "method 'onClick'");
    btnFromOtherApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails loudly instead of passing without effect.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    // Clearing each listener stops late clicks from calling into a fragment whose views are gone.
    btnImageVideo.setOnClickListener(null);
    btnImageVideo = null;
    btnTakePhoto.setOnClickListener(null);
    btnTakePhoto = null;
    btnFromCloud.setOnClickListener(null);
    btnFromCloud = null;
    btnFile.setOnClickListener(null);
    btnFile = null;
    btnFromOtherApp.setOnClickListener(null);
    btnFromOtherApp = null;
  }
}
