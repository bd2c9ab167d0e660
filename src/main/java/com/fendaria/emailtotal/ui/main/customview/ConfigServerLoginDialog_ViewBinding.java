/*
 * Links the dialog's annotated fields to views in the inflated layout and wires clicks to signIn
 * and onClick; unbind undoes both. ButterKnife.bind in initViews builds this class and returns it
 * as the dialog's Unbinder.
 */
package com.fendaria.emailtotal.ui.main.customview;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.ui.signin.customview.SplashScreenView;

public class ConfigServerLoginDialog_ViewBinding implements Unbinder {
    private ConfigServerLoginDialog target;

    /**
     * References to the three clickable views are kept only so that unbind can remove their
     * listeners.
     */
    private View viewSignIn;

    private View viewBack;

    private View viewShowPassword;

    public ConfigServerLoginDialog_ViewBinding(final ConfigServerLoginDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has a different type; the
        // quoted field text names the field in that error.
        target.tvLoginFailed = Utils.findRequiredViewAsType(source, R.id.tv_login_failed, "field 'tvLoginFailed'", TextView.class);
        target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edtEmail'", EditText.class);
        target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
        target.edtImapHost = Utils.findRequiredViewAsType(source, R.id.edt_host, "field 'edtImapHost'", EditText.class);
        target.edtImapPort = Utils.findRequiredViewAsType(source, R.id.edt_port, "field 'edtImapPort'", EditText.class);
        target.edtSmtpHost = Utils.findRequiredViewAsType(source, R.id.edt_out_host, "field 'edtSmtpHost'", EditText.class);
        target.edtSmtpPort = Utils.findRequiredViewAsType(source, R.id.edt_out_port, "field 'edtSmtpPort'", EditText.class);
        target.swStartTls = Utils.findRequiredViewAsType(source, R.id.switch_out_ssl, "field 'swStartTls'", SwitchCompat.class);
        target.splashScreenView = Utils.findRequiredViewAsType(source, R.id.splash_screen_view, "field 'splashScreenView'", SplashScreenView.class);
        view = Utils.findRequiredView(source, R.id.btn_sign_in, "method 'signIn'");
        viewSignIn = view;
        // DebouncingOnClickListener ignores further clicks until its reset is posted, so a quick
        // double tap on sign-in starts a single request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.signIn();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        viewBack = view;
        // Back and show-password share the dialog's onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_show_password, "method 'onClick'");
        viewShowPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


    }

    @Override
    public void unbind() {
        ConfigServerLoginDialog target = this.target;
        // Nulling target first makes a second unbind fail fast instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvLoginFailed = null;
        target.edtEmail = null;
        target.edtPassword = null;
        target.edtImapHost = null;
        target.edtImapPort = null;
        target.edtSmtpHost = null;
        target.edtSmtpPort = null;
        target.swStartTls = null;
        target.splashScreenView = null;

        // Removing the listeners drops the anonymous classes' hold on the dialog, so the dialog
        // can be released with its views.
        viewSignIn.setOnClickListener(null);
        viewSignIn = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewShowPassword.setOnClickListener(null);
        viewShowPassword = null;

    }
}
