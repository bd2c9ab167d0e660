/*
 * Handles a forgotten lock through a verification code. One button asks ResetPresenter to send a
 * code, or opens the email dialog first when no EMAIL_RESTORE value is stored. The other button
 * passes the typed code to the presenter. When the presenter calls onCodeVerified, the activity
 * marks the app unlocked and opens SetupPasswordActivity with action "action_replace_password"
 * under request code 1025. An OK result from there is passed back as RESULT_OK, which
 * UnlockAppActivity treats as unlocked.
 */
package com.fendaria.emailtotal.passcode.forgot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.passcode.setup.SetupPasswordActivity;
import com.fendaria.emailtotal.ui.base.BaseActivity;
import com.utility.ErrorLogger;
import com.utility.SharedPreference;

import app.emailclient.EmailDialogs;

import reset.ResetPresenter;
import reset.ResetView;

public class ForgotPasswordActivity extends BaseActivity implements ResetView,
        View.OnClickListener {

    /**
     * Created and attached in onCreate and detached in onDestroy.
     */
    private ResetPresenter presenter;
    private EditText codeEditText;
    private Context context;

    /// Lifecycle ================================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baz_activity_forgot_pass);
        context = this;
        presenter = new ResetPresenter(this);
        // The view is attached before the click listeners are set up, so no click can reach the
        // presenter before it has a view.
        presenter.attachView(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Detaches the view that onCreate attached, before the base class tears the activity down.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        ErrorLogger.log("");
        super.onStart();
    }
    
    @Override
    protected void onStop() {
        ErrorLogger.log("");
        super.onStop();
    }
    
    @Override
    protected ViewGroup getContainer() {
        return null;
    }

    /// Initializations ==========================================================================
    private void initViews() {
        codeEditText = findViewById(R.id.edt_code_to_reset_pass);
        LinearLayout sendCodeLayout = findViewById(R.id.view_send_verify_code);
        LinearLayout resetPass = findViewById(R.id.view_click_reset);

        resetPass.setOnClickListener(this);
        sendCodeLayout.setOnClickListener(this);
    }
    /// Initializations ==========================================================================

    /// Callback Overrides =======================================================================
    @Override
    public void onCodeVerified() {
        // The app is marked unlocked before the replacement setup starts.
        SharedPreference.putBoolean(this, "KEY_APP_IS_UNLOCKED", true);
        Intent intentReset = new Intent(this, SetupPasswordActivity.class);
        // With this action and a stored restore email,
        // SetupPasswordActivity.isPasswordSetupComplete returns false, so its step 2 finishes with
        // RESULT_OK instead of showing ConfirmFragment.
        intentReset.setAction("action_replace_password");
        startActivityForResult(intentReset, 1025);
    }
    /// Callback Overrides =======================================================================

    /// Click Handlers ===========================================================================
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_click_reset:
                // The code is passed exactly as typed, including when the field is empty.
                presenter.verifyCode(codeEditText.getText().toString());
                break;
            case R.id.view_send_verify_code:
                String email = SharedPreference.getString(this, "EMAIL_RESTORE", "");
                // The empty default means no restore address is stored, so the dialog asks for one
                // instead of sending a code.
                if (email.isEmpty()) {
                    EmailDialogs.showInputEmailDialog(this);
                } else {
                    presenter.sendCode();
                }
                break;
            default:
                break;
        }
    }
    /// Click Handlers ===========================================================================

    /// Other overrides ==========================================================================
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from request 1025 is passed back; any other result leaves this screen
        // open for another try.
        if (requestCode == 1025 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
    /// Other overrides & others =================================================================
}
