/*
 * Connects ConfigServerLoginDialog's annotated fields and click methods to the inflated layout.
 * The constructor finds each required view by id, checks its type and stores it in the dialog's
 * package-visible fields. It then wires btn_sign_in to signIn, and btn_back and btn_show_password
 * to onClick, through debouncing listeners. unbind reverses this by nulling the fields and
 * detaching the listeners.
 */
package com.zalvevo.emailapp.ui.main.customview;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvevo.emailapp.ui.signin.customview.SplashScreenView;
import com.emailapp.email.client.mail.R;

public class ConfigServerLoginDialog_ViewBinding implements Unbinder {
	private ConfigServerLoginDialog target;

	/**
	 * The clicked views are kept here so unbind can remove their listeners later.
	 */
	private View viewSignIn;
	private View viewBack;
	private View viewShowPassword;

	public ConfigServerLoginDialog_ViewBinding(final ConfigServerLoginDialog target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws if the id is absent or the view has another type, and uses
		// the quoted text to name the field in the message.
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
		// DebouncingOnClickListener ignores further clicks until its re-enable task runs on the
		// main thread, so a fast double tap reaches signIn once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.signIn();
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
		viewBack = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// btn_back and btn_show_password share one onClick, which tells them apart by view id.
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
		// Guards against a second unbind; target is cleared first so this binding can't be reused.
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

		// Removing the listeners drops the anonymous classes' references to the dialog, so the
		// views no longer keep it reachable.
		viewSignIn.setOnClickListener(null);
		viewSignIn = null;
		viewBack.setOnClickListener(null);
		viewBack = null;
		viewShowPassword.setOnClickListener(null);
		viewShowPassword = null;
	}
}
