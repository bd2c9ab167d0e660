/*
 * Lets a locked-out user reset the app password by entering a verification code, which is passed
 * as typed to ForgotPresenter. The send-code button uses VerifyCodeSender when no restore email is
 * stored in Prefs under EMAIL_RESTORE, and uses the presenter otherwise. The ForgotCallback method
 * openSetupPassword starts SetupPasswordActivity with the action action_replace_password and
 * request code 1025. When that activity returns RESULT_OK, this one passes RESULT_OK to its own
 * caller and finishes. The presenter is attached in onCreate and detached in onDestroy.
 */
package com.zalvevo.emailapp.passcode.forgot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zalvevo.emailapp.passcode.forgot.presenter.ForgotCallback;
import com.zalvevo.emailapp.passcode.forgot.presenter.ForgotPresenter;
import com.zalvevo.emailapp.passcode.setup.SetupPasswordActivity;
import com.zalvevo.emailapp.ui.base.BaseActivity;
import com.zalvevo.emailapp.util.VerifyCodeSender;
import com.emailapp.email.client.mail.R;
import com.common.Logger;
import com.common.Prefs;

public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener, ForgotCallback {
    private ForgotPresenter presenter;
    private Context context;

    private EditText codeEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baz_activity_forgot_pass);

        this.context = ForgotPasswordActivity.this;

        presenter = new ForgotPresenter(context);
        // Attached before initViews, so the click handlers that call the presenter never run
        // before it has a view.
        presenter.attachView(this);

        initViews();
    }

    private void initViews() {
        codeEditText = findViewById(R.id.edt_code_to_reset_pass);

        LinearLayout sendVerifyCodeLayout = findViewById(R.id.view_send_verify_code);
        LinearLayout viewReset = findViewById(R.id.view_click_reset);

        viewReset.setOnClickListener(this);
        sendVerifyCodeLayout.setOnClickListener(this);
    }

    @Override
    public void openSetupPassword() {
        Prefs.putValue(this, "KEY_APP_IS_UNLOCKED", true);
        Intent intent = new Intent(this, SetupPasswordActivity.class);
        // SetupPasswordActivity reads this action in isReplacingPassword; with a restore email
        // stored, its step 2 finishes with RESULT_OK instead of showing GrandAccessFragment.
        intent.setAction("action_replace_password");
        startActivityForResult(intent, 1025);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.view_click_reset) {
            presenter.requestReset(codeEditText.getText().toString());
        } else if (id == R.id.view_send_verify_code) {
            // The empty default means a missing key counts the same as no restore email.
            if (Prefs.getString(this, "EMAIL_RESTORE", "").isEmpty()){
                VerifyCodeSender.sendCode(this);
            } else {
                presenter.sendVerifyCode();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1025 && resultCode == RESULT_OK) {
            // Forwards the success to the caller; UnlockAppActivity waits for it under request
            // code 1024.
            this.setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onStart() {
        Logger.log("");
        super.onStart();
    }

    @Override
    protected void onStop() {
        Logger.log("");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy, so the presenter drops its reference to this activity
        // as it is destroyed.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected ViewGroup getContainerView() {
        return null;
    }
}
