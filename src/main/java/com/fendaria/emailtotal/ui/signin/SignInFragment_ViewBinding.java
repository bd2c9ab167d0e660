/*
 * Connects the SignInFragment layout's views to its @BindView fields and sends clicks on the
 * manual-config, sign-in and show-password buttons to the fragment's onClick. The constructor
 * finds each view by id and throws if one is missing. It keeps the three clickable views so that
 * unbind can detach their listeners. unbind sets the fragment's fields and these views to null,
 * and throws if it is called a second time.
 */
package com.fendaria.emailtotal.ui.signin;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.ui.signin.customview.SplashScreenView;

public class SignInFragment_ViewBinding implements Unbinder {
  /**
   * A null target marks the bindings as cleared.
   */
  private SignInFragment target;

  private View viewManualConfig;

  private View viewSignIn;

  private View viewShowPassword;

  public SignInFragment_ViewBinding(final SignInFragment target, View source) {
    this.target = target;

    View view;
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edtEmail'", EditText.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.divEmail = Utils.findRequiredView(source, R.id.div_email, "field 'divEmail'");
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
    target.divPassword = Utils.findRequiredView(source, R.id.div_password, "field 'divPassword'");
    target.tvLoginFailed = Utils.findRequiredViewAsType(source, R.id.tv_login_failed, "field 'tvLoginFailed'", TextView.class);
    target.btnOtherMail = Utils.findRequiredViewAsType(source, R.id.tv_other_mail, "field 'btnOtherMail'", TextView.class);
    // The manual-config button is both a field and a click target, so it is looked up once, then
    // cast and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_manual_config, "field 'tvManualConfig' and method 'onClick'");
    target.tvManualConfig = Utils.castView(view, R.id.btn_manual_config, "field 'tvManualConfig'", TextView.class);
    viewManualConfig = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.splashScreenView = Utils.findRequiredViewAsType(source, R.id.splash_screen_view, "field 'splashScreenView'", SplashScreenView.class);
    // The sign-in and show-password buttons have no fields in the fragment. Only their listener is
    // installed.
    view = Utils.findRequiredView(source, R.id.btn_sign_in, "method 'onClick'");
    viewSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_show_password, "method 'onClick'");
    viewShowPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignInFragment target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the fragment must not touch views until onCreateView binds
    // again.
    target.edtEmail = null;
    target.imgLogo = null;
    target.divEmail = null;
    target.edtPassword = null;
    target.divPassword = null;
    target.tvLoginFailed = null;
    target.btnOtherMail = null;
    target.tvManualConfig = null;
    target.splashScreenView = null;

    // Removing each listener breaks the reference from the view back to the fragment.
    viewManualConfig.setOnClickListener(null);
    viewManualConfig = null;
    viewSignIn.setOnClickListener(null);
    viewSignIn = null;
    viewShowPassword.setOnClickListener(null);
    viewShowPassword = null;
  }
}
