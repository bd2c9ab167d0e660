/*
 * Full-screen dialog that collects an e-mail address, password, and incoming and outgoing server
 * host and port, then signs in through AccountManager.signInWithImap. newInstance packs the
 * address and password into the fragment arguments, and onCreateView inflates the layout, binds
 * the views and prefills both host fields from those arguments. Pressing sign-in checks the
 * address and password, parses both ports, shows the splash overlay and starts the sign-in. On
 * success, completeSignIn makes the account current, stores the server settings under the address
 * in Paper storage and passes them to the listener. The listener comes from setListener or from a
 * host context that implements SignInListener, and it is cleared in onDetach.
 */
package com.fendaria.emailtotal.ui.main.customview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.data.entity.SignInConfigs;
import com.fendaria.emailtotal.ui.base.DelayedDismissDialog;
import com.fendaria.emailtotal.ui.signin.customview.SplashScreenView;

import callback.ResultCallback;

import app.email.dao.AccountManager;

import io.paperdb.Paper;

import java.util.HashMap;

import app.emailclient.ContactHelper;
import utils.EmailValidator;
import utils.StringUtils;
import app.emailclient.ToastUtils2;

public class ConfigServerLoginDialog extends DelayedDismissDialog {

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
    /**
     * Bound to the outgoing SSL switch; its checked state is the security flag passed to
     * signInWithImap.
     */
    @BindView(R.id.switch_out_ssl)
    SwitchCompat swStartTls;
    /**
     * Overlay shown while a sign-in request is in flight and hidden when it succeeds or fails.
     */
    @BindView(R.id.splash_screen_view)
    SplashScreenView splashScreenView;
    /**
     * Returned by ButterKnife.bind in initViews and released in onDestroyView, so the bound view
     * fields are only usable between those two points.
     */
    private Unbinder unbinder;
    private SignInListener listener;

    private boolean enabled = true;

    /**
     * Must run before any bound field is touched. When arguments exist, both hosts are prefilled
     * from the domain that ContactHelper.getDomain gives for the address: if it returns
     * example.com, the hosts become imap.example.com and smtp.example.com. The port fields are
     * left as the layout defines them.
     */
    private void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);

        if (getArguments() != null) {
            String email = getArguments().getString("BUNDLE_KEY_EMAIL");
            String password = getArguments().getString("BUNDLE_KEY_PASSWORD");

            edtEmail.setText(email);
            edtPassword.setText(password);

            // Default host names are derived from the e-mail's domain
            String imapDomain = ContactHelper.getDomain(email);
            edtImapHost.setText(String.format("imap.%s", imapDomain));
            edtSmtpHost.setText(String.format("smtp.%s", imapDomain));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the dialog a full-screen light theme without an action bar.
        setStyle(1, android.R.style.Theme_Material_Light_NoActionBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature has to come before the window gets its content, which is why it runs here
        // before inflating; taps outside the window do not close the form.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        View root = inflater.inflate(R.layout.baz_config_server_mail_login_dialog, container, false);
        initViews(root);
        return root;
    }

    /**
     * The address and password go into the arguments so that initViews can read them back with the
     * same two keys after the fragment is recreated.
     */
    public static ConfigServerLoginDialog newInstance(String email, String password) {
        ConfigServerLoginDialog fragment = new ConfigServerLoginDialog();
        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_EMAIL", email);
        args.putString("BUNDLE_KEY_PASSWORD", password);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Reads the stored map with an empty HashMap as default, so the first sign-in starts a new
     * map. put replaces any earlier entry for the same address, and the whole map is written back.
     * The splash is hidden here and again in the caller's onSuccess, and the listener only hears
     * about it if one is attached.
     */
    private void completeSignIn(Account account, SignInConfigs configs) {
        AccountManager.setCurrentAccount(account);
        // Kept by e-mail, so a later sign-in of this account finds its servers again.
        HashMap<String, SignInConfigs> savedConfigs = Paper.book().read("KEY_SIGN_IN_CONFIGS", new HashMap<>());
        savedConfigs.put(account.getAccountEmail(), configs);
        Paper.book().write("KEY_SIGN_IN_CONFIGS", savedConfigs);
        setSplashVisible(false);

        if (listener != null) {
            listener.onConfigsReady(configs);
        }
    }

    public void setListener(SignInListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The null check matters because unbind sets splashScreenView to null after onDestroyView; a
     * sign-in callback that arrives after the view is gone then changes nothing.
     */
    public void setSplashVisible(boolean visible) {
        if (splashScreenView != null) {
            splashScreenView.setVisibility(visible ? View.VISIBLE : View.GONE);
            splashScreenView.startCountdown(visible);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener on detach keeps the host from being called after it is gone;
        // completeSignIn checks for null before using it.
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view field; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Only btn_back acts, by dismissing the dialog.
     */
    @OnClick({R.id.btn_back, R.id.btn_show_password})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * Every check that can fail returns before setSplashVisible(true), so a bad input never leaves
     * the overlay showing. Validation messages go to tvLoginFailed, and port errors go on the port
     * field itself. For example, "993" parses to 993, while an empty field or "abc" throws, and
     * parsing stops there.
     */
    @OnClick(R.id.btn_sign_in)
    void signIn() {
        String validateMessage = validateInput(edtEmail.getText().toString(), edtPassword.getText().toString());
        if (!TextUtils.isEmpty(validateMessage)) {
            tvLoginFailed.setText(validateMessage);
            return;
        }
        tvLoginFailed.setText("");

        Account account = new Account();
        account.setAccountEmail(edtEmail.getText().toString());
        account.setAccountType(4);
        account.setPassword(edtPassword.getText().toString());

        int portImap;
        try {
            portImap = Integer.parseInt(edtImapPort.getText().toString());
        } catch (Exception e) {
            edtImapPort.setError(getString(R.string.please_try_again));
            return;
        }

        int portSmtp;
        try {
            portSmtp = Integer.parseInt(edtSmtpPort.getText().toString());
        } catch (Exception e) {
            edtSmtpPort.setError(getString(R.string.please_try_again));
            return;
        }

        setSplashVisible(true);

        // Built before the asynchronous call and captured as final, so the callback stores exactly
        // what was submitted even if the fields are edited while the request runs.
        final SignInConfigs configs = new SignInConfigs(
                ContactHelper.getDomain(edtEmail.getText().toString()),
                edtImapHost.getText().toString(), String.valueOf(portImap), "1",
                edtSmtpHost.getText().toString(), String.valueOf(portSmtp), "1");


        // On failure only a toast is shown and the overlay hidden; tvLoginFailed stays empty and
        // the user can press sign-in again.
        AccountManager.signInWithImap(account, edtImapHost.getText().toString(), String.valueOf(portImap), edtSmtpHost.getText().toString(), String.valueOf(portSmtp), swStartTls.isChecked(), new ResultCallback<Account>() {
            @Override
            public void onError(String error) {
                ToastUtils2.show(R.string.signin_manual_failed);
                setSplashVisible(false);
            }

            @Override
            public void onSuccess(Account result) {
                completeSignIn(result, configs);
                setSplashVisible(false);
            }
        });
    }

    /**
     * Returns the first failing check in this order: empty address, badly formed address, empty
     * password. An empty string means all checks passed. For example, a well-formed address with
     * an empty password returns msg_password_signin_empty.
     */
    public String validateInput(String email, String password) {
        if (StringUtils.isEmpty(email)) {
            return getString(R.string.msg_email_signin_empty);
        } else if (!EmailValidator.isValid(email)) {
            return getString(R.string.msg_email_incorrect_format);
        } else if (StringUtils.isEmpty(password)) {
            return getString(R.string.msg_password_signin_empty);
        }

        return "";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host context that implements SignInListener replaces any listener passed earlier
        // through setListener, because onAttach runs when the fragment is attached.
        if (context instanceof SignInListener) {
            listener = (SignInListener) context;
        }
    }

    /**
     * Called once per successful sign-in, with the server settings that were just saved.
     */
    public interface SignInListener {
        void onConfigsReady(SignInConfigs configs);
    }
}
