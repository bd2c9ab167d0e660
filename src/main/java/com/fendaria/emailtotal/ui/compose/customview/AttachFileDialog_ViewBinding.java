/*
 * Binds the five attachment buttons in a given view to AttachFileDialog.onClick and undoes that
 * binding on request. Each button is looked up by id, kept in a field, and given a debouncing
 * click listener that forwards the clicked view to the dialog. unbind clears the target and every
 * listener and view reference, and it may run only once.
 */
package com.fendaria.emailtotal.ui.compose.customview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class AttachFileDialog_ViewBinding implements Unbinder {
  private AttachFileDialog target;

  private View takePhotoView;
  private View fileView;
  private View fromCloudView;
  private View fromOtherAppView;
  private View imageVideoView;

  /**
   * Throws if any of the five ids is missing from source. The string names the bound method in
   * that error message.
   */
  public AttachFileDialog_ViewBinding(final AttachFileDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_image_video, "method 'onClick'");
    imageVideoView = view;
    // ButterKnife's debouncing listener ignores further clicks until the next main-thread frame,
    // so a double tap cannot fire onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_take_photo, "method 'onClick'");
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_from_cloud, "method 'onClick'");
    fromCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_file, "method 'onClick'");
    fileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_from_other_app, "method 'onClick'");
    fromOtherAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind is treated as a lifecycle error and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The button references are kept only so their listeners can be removed here; clearing them
    // stops the buttons from reaching the dialog.
    imageVideoView.setOnClickListener(null);
    imageVideoView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    fromCloudView.setOnClickListener(null);
    fromCloudView = null;
    fileView.setOnClickListener(null);
    fileView = null;
    fromOtherAppView.setOnClickListener(null);
    fromOtherAppView = null;
  }
}
