/*
 * Shows a lock screen that takes either a numeric passcode or a pattern, depending on the stored
 * lock type, and compares the entry with the stored password. Both input views report to this
 * activity's PasscodeInputListener methods, and every finished entry goes through checkPasscode. A
 * match stores KEY_APP_IS_UNLOCKED as true in Prefs and closes the screen. A failed try reveals
 * the forgot-password link, which opens ForgotPasswordActivity for a result, and an OK result from
 * it also marks the app unlocked and finishes. Back moves the whole task to the background instead
 * of leaving the lock screen.
 */
package com.zalvevo.emailapp.passcode;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvelio.lockapp.email.custom.PasscodeInputListener;
import com.cyvelio.lockapp.email.custom.passcode.PasscodeStatusView;
import com.cyvelio.lockapp.email.custom.passcode.PasscodeView;
import com.cyvelio.lockapp.email.custom.pattern.PatternView;
import com.zalvevo.emailapp.passcode.forgot.ForgotPasswordActivity;
import com.zalvevo.emailapp.passcode.setup.PasswordHelper;
import com.zalvevo.emailapp.ui.base.BaseActivity;
import com.emailapp.email.client.mail.R;
import com.common.EmailUtils;
import com.common.Logger;
import com.common.Prefs;

public class UnlockAppActivity extends BaseActivity implements View.OnClickListener, PasscodeInputListener {
    private PasscodeView passcodeView;
    private PasscodeStatusView passcodeStatusView;
    private PatternView patternView;

    private PasswordHelper passwordHelper;
    private TextView forgotPasswordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baz_activity_unlock_pass_code);

        // Must be created before initViews, which reads both the lock type and the stored password
        // through it.
        passwordHelper = new PasswordHelper(this);

        this.initViews();
        this.setupListeners();
    }

    private void initViews() {
        forgotPasswordView = findViewById(R.id.tv_forgot_password);
        // ORs the underline flag into the current paint flags so any flags already set are kept.
        forgotPasswordView.setPaintFlags(forgotPasswordView.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
        forgotPasswordView.setOnClickListener(this);

        patternView = findViewById(R.id.pv_pattern_view);
        passcodeStatusView = findViewById(R.id.tv_state_setup_passcode);
        passcodeView = findViewById(R.id.pv_passcode_view);

        passcodeStatusView.setIsSettingUpPassword(true);
        passcodeStatusView.setupWithPassCodeView(passcodeView);

        passcodeView.setConfirmButtonVisible(true);
        passcodeView.setCancelButtonVisibility(true);

        int lockType = passwordHelper.getLockType();
        // lock type 1 is the passcode lock, anything else is the pattern lock
        if (lockType == 1) {
            passcodeView.setVisibility(View.VISIBLE);
            passcodeStatusView.setVisibility(View.VISIBLE);
            patternView.setVisibility(View.GONE);

            // The stored password is split on commas, and the number of pieces becomes the
            // passcode view's maximum length; for example, a stored "1,2,3,4" gives four pieces
            // and a maximum length of 4.
            int passcodeLength = passwordHelper.getPasswordStorage().getPassword(getActivityContext()).split(",").length;
            passcodeView.setMaxLength(passcodeLength);
        } else {
            passcodeView.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the status line's space in the layout while the
            // pattern is shown.
            passcodeStatusView.setVisibility(View.INVISIBLE);
            patternView.setVisibility(View.VISIBLE);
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

    private void setupListeners() {
        // The same listener is registered on both views, so a finished pattern is checked by the
        // same checkPasscode as a typed code.
        passcodeView.addPasswordListener(this);
        patternView.setOnPasswordListener(this);

        passcodeView.setOnClickCancelListener(new PasscodeView.CancelClickListener() {
            @Override
            public void onCancelClick() {
                // Cancel puts the prompt text back, replacing any status the view was showing.
                passcodeStatusView.setText(getString(R.string.enter_passcode));
            }
        });
    }

    // **** Begin of Passcode callback
    @Override
    public void onPasscodeEntered(String password) {
        this.checkPasscode(password);
    }

    @Override
    public void onPasscodeReset() { passcodeStatusView.clearText(); }

    @Override
    public void onPasscodeProgress(int passcodeLength) { }

    // **** End of Passcode callback

    // **** Check Passcode
    private void checkPasscode(String password) {
        Logger.log("");
        passcodeStatusView.setText(getString(R.string.enter_passcode));

        // The stored password is read again on every check, so a password changed while this
        // screen is open is still honored. TextUtils.equals counts two nulls as equal and a null
        // against a string as unequal.
        String correctPassword = this.passwordHelper.getPasswordStorage().getPassword(getActivityContext());
        if (TextUtils.equals(password, correctPassword)) {
            this.forgotPasswordView.setVisibility(View.GONE);

            // Both inputs are cleared whichever one is visible, so neither keeps stale input.
            this.passcodeView.clearInput();
            this.patternView.resetPattern();

            // The flag is written before finish, so it is already stored when the activity closes.
            Prefs.putValue(this, "KEY_APP_IS_UNLOCKED", true);
            Logger.log("unlock app done!");

            finish();
        } else {
            EmailUtils.showToast(this, getString(R.string.please_try_again));

            // The forgot link stays hidden until a failed try, and a later success hides it again.
            this.forgotPasswordView.setVisibility(View.VISIBLE);

            this.passcodeView.clearInput();
            this.patternView.resetPattern();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1024 is the request code that onClick uses for ForgotPasswordActivity, which returns
        // RESULT_OK after its own setup step succeeds.
        if (resultCode == RESULT_OK && requestCode == 1024) {
            Prefs.putValue(this, "KEY_APP_IS_UNLOCKED", true);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back never closes this screen; the task goes to the background and the lock screen stays
        // on top of it.
        this.moveTaskToBack(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_forgot_password) {
            Prefs.putValue(this, "KEY_APP_IS_UNLOCKED", true);
            // Started for a result so that onActivityResult can unlock and finish when the reset
            // completes.
            startActivityForResult(new Intent(this, ForgotPasswordActivity.class), 1024);
        }
    }

    @Override
    protected ViewGroup getContainerView() {
        return null;
    }
}
