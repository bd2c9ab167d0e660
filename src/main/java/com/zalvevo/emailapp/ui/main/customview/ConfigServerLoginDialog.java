/*
 * Collects an email, password and IMAP and SMTP hosts and ports for a manually configured mail
 * account, then saves it and hands a ServerConfig to a listener. The fields are pre-filled from
 * the fragment arguments. The hosts are guessed as imap. and smtp. followed by the domain that
 * AppEvents.getDomain returns for the email. A sign-in tap validates the input, parses both ports,
 * shows the splash loader and calls AccountLocalStore.saveAccount. The success callback then saves
 * the account again through the one-argument overload, hides the loader and passes the config to
 * the listener, which comes from the host in onAttach or from setServerConfigListener.
 */
package com.zalvevo.emailapp.ui.main.customview;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalvevo.emailapp.data.remote.callback.DataCallback;
import com.zalvevo.emailapp.data.model.Account;
import com.zalvevo.emailapp.data.model.ServerConfig;
import com.zalvevo.emailapp.data.local.AccountLocalStore;
import com.zalvevo.emailapp.ui.base.BaseDialogFragment;
import com.zalvevo.emailapp.ui.signin.customview.SplashScreenView;
import com.zalvevo.emailapp.util.AppEvents;
import com.zalvevo.emailapp.util.EmailValidator;
import com.zalvevo.emailapp.util.StringUtils;
import com.zalvevo.emailapp.util.ToastUtils;
import com.emailapp.email.client.mail.R;

public class ConfigServerLoginDialog extends BaseDialogFragment {
	public interface ServerConfigListener {
		void onServerConfigReady(ServerConfig serverConfig);
	}
	/**
	 * Argument keys written by newInstance and read back by bindViews.
	 */
	private static final String BUNDLE_KEY_EMAIL = "BUNDLE_KEY_EMAIL";
	private static final String BUNDLE_KEY_PASSWORD = "BUNDLE_KEY_PASSWORD";

	@BindView(R.id.tv_login_failed)
	TextView tvLoginFailed;
	@BindView(R.id.edt_email)
	EditText edtEmail;
	@BindView(R.id.edt_password)
	EditText edtPassword;
	@BindView(R.id.edt_host)
	EditText edtImapHost;
	@BindView(R.id.edt_port)
	EditText edtImapPort;
	@BindView(R.id.edt_out_host)
	EditText edtSmtpHost;
	@BindView(R.id.edt_out_port)
	EditText edtSmtpPort;
	@BindView(R.id.switch_out_ssl)
	SwitchCompat swStartTls;
	@BindView(R.id.splash_screen_view)
	SplashScreenView splashScreenView;

	private Unbinder unbinder;
	private ServerConfigListener listener;
    private boolean splashVisible=true;

    /**
     * Email and password go into the arguments bundle, so they survive fragment recreation and are
     * read again whenever the view is bound.
     */
    public static ConfigServerLoginDialog newInstance(String email, String password) {
		ConfigServerLoginDialog fragment = new ConfigServerLoginDialog();
		Bundle args = new Bundle();
		args.putString(BUNDLE_KEY_EMAIL, email);
		args.putString(BUNDLE_KEY_PASSWORD, password);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme);
		} else {
			this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The no-title feature has to be requested before the dialog's content is set, which
		// happens after onCreateView returns; outside taps are ignored so a stray tap can't drop
		// the typed configuration.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(false);

		View view = inflater.inflate(R.layout.baz_config_server_mail_login_dialog, container, false);

		bindViews(view);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void bindViews(View view) {
		// Binding must come first because the EditTexts below are null until ButterKnife assigns
		// them; the returned Unbinder is kept for onDestroyView.
		unbinder = ButterKnife.bind(this, view);

		if (getArguments() != null) {
			String email = getArguments().getString(BUNDLE_KEY_EMAIL);
			String password = getArguments().getString(BUNDLE_KEY_PASSWORD);

			edtEmail.setText(email);
			edtPassword.setText(password);

            String domain=AppEvents.getDomain(email);
			edtImapHost.setText(String.format("imap.%s",domain));
			edtSmtpHost.setText(String.format("smtp.%s",domain));
		}
	}

	/**
	 * Validate sign in information: email and password
	 *
	 * @return error message if invalid and empty string if validate success
	 */
	public String validateInput(String email, String password) {
		// Checks run in a fixed order (empty email, email format, empty password), so only the
		// first problem is reported; the empty string means success, and signIn tests for it with
		// TextUtils.isEmpty.
		if (StringUtils.isEmpty(email)) {
			return getString(R.string.msg_email_signin_empty);
		}
		if (!EmailValidator.isValid(email)) {
			return getString(R.string.msg_email_incorrect_format);
		}
		if (StringUtils.isEmpty(password)) {
			return getString(R.string.msg_password_signin_empty);
		}
		return "";
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Only a host implementing the interface is picked up here; otherwise the listener stays
		// as setServerConfigListener left it.
		if (context instanceof ServerConfigListener) {
			listener = (ServerConfigListener) context;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Clearing the listener means a save callback arriving after detach skips the notification
		// in onSignInSucceeded.
		listener = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After this the bound view fields are null, which is why setLoading checks
		// splashScreenView; a second unbind throws IllegalStateException.
		unbinder.unbind();
	}

	@OnClick
	void signIn() {
		// On failure the message is shown and nothing is saved; on success any earlier message is
		// cleared.
		String errorMessage = validateInput(edtEmail.getText().toString(), edtPassword.getText().toString());
		if (!TextUtils.isEmpty(errorMessage)) {
			tvLoginFailed.setText(errorMessage);
			return;
		}
		tvLoginFailed.setText("");

		Account account =new Account();
		account.setEmail(edtEmail.getText().toString());
		// 4 = manually configured account
		account.setAccountType(4);
		account.setPassword(edtPassword.getText().toString());

		int imapPort;

		// parseInt throws on empty, non-numeric or out-of-int-range text such as "" or "99x". The
		// field then shows an error, and signIn returns before the loader appears. "993" parses to
		// 993 and is passed on as "993".
		try {
			imapPort=Integer.parseInt(edtImapPort.getText().toString());
		}catch (Exception ex){
			edtImapPort.setError(getString(R.string.please_try_again));
			return;
		}

		int smtpPort;

		try {
			smtpPort=Integer.parseInt(edtSmtpPort.getText().toString());
		}catch (Exception ex){
			edtSmtpPort.setError(getString(R.string.please_try_again));
			return;
		}

		// The loader is shown only after every check has passed, so each early return leaves it
		// hidden.
		setLoading(true);

		// The config is built before the save and made final so the callback can hand it on; the
		// TLS switch state goes only to saveAccount, not into this config.
		final ServerConfig config=new ServerConfig(AppEvents.getDomain(edtEmail.getText().toString()),
                edtImapHost.getText().toString(), String.valueOf(imapPort), "1",
                edtSmtpHost.getText().toString(), String.valueOf(smtpPort), "1");

		// Both callback branches hide the loader. A failure only shows a toast, which leaves the
		// dialog open for another try.
		AccountLocalStore.saveAccount(account, edtImapHost.getText().toString(), String.valueOf(imapPort),
				edtSmtpHost.getText().toString(), String.valueOf(smtpPort), swStartTls.isChecked(),
				new DataCallback<Account>() {
					@Override
					public void onSuccess(Account account) {
						onSignInSucceeded(account, config);
						ConfigServerLoginDialog.this.setLoading(false);
					}

					@Override
					public void onError(String msg) {
						ToastUtils.showToast(R.string.signin_manual_failed);
						ConfigServerLoginDialog.this.setLoading(false);
					}
				});
	}

	/**
	 * Stores the account again through the single-argument overload, hides the loader, and
	 * notifies the listener only if one is still set.
	 */
	private void onSignInSucceeded(Account account, ServerConfig config) {
		AccountLocalStore.saveAccount(account);
		setLoading(false);

		if (listener != null) {
			listener.onServerConfigReady(config);
		}
	}

	@OnClick
	void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_back:
				this.dismiss();
				break;
			default:
				break;
		}
	}

	public void setServerConfigListener(ServerConfigListener listener) {
		this.listener = listener;
	}

	/**
	 * Visibility and the view's own loading state change together; the null check makes a call
	 * after onDestroyView, such as a late save callback, return without effect.
	 */
	public void setLoading(boolean loading) {
        if (splashScreenView==null)
            return;

        splashScreenView.setVisibility(loading?View.VISIBLE:View.GONE);
        splashScreenView.setLoading(loading);
	}

}
