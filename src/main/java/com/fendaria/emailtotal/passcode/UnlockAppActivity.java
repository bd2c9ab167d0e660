/*
 * Shows a lock screen that asks for a passcode or a pattern, depending on the lock type held by
 * LockManager, and compares the entry with the stored password. Both input views report to this
 * activity, and verifyPasscode does the check: a match writes KEY_APP_IS_UNLOCKED as true and
 * finishes, a mismatch shows a toast and the forgot-password link. The link starts
 * ForgotPasswordActivity under request code 1024, and onActivityResult either finishes or clears
 * the flag depending on that result. Back sends the task to the background rather than closing the
 * screen.
 */
package com.fendaria.emailtotal.passcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvelio.lock.app.custom.passcode.PasscodeStatusView;
import com.cyvelio.lock.app.custom.passcode.PasscodeView;
import com.cyvelio.lock.app.custom.pattern.PatternView;
import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.passcode.forgot.ForgotPasswordActivity;
import com.fendaria.emailtotal.ui.base.BaseActivity;
import com.utility.CommonUtils;
import com.utility.ErrorLogger;
import com.utility.SharedPreference;

import app.callback.BackPressListener;
import lock.LockManager;

public class UnlockAppActivity extends BaseActivity implements BackPressListener, View.OnClickListener {

    private PasscodeView passcodeView;
    private PatternView patternView;
    private LockManager lockManager;
    private TextView forgotPasswordText;
    private PasscodeStatusView passcodeStatusView;

    /// Lifecycle ================================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baz_activity_unlock_pass_code);
        // LockManager has to exist before initViews runs, because initViews reads the lock type
        // and the stored password from it.
        lockManager = new LockManager(this);
        initViews();
        setupListeners();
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
    /// Lifecycle ================================================================================

    /// Initializations ==========================================================================
    private void setupListeners() {
        // Registers this activity as the listener of both input views, so an entry from either one
        // can reach the callbacks below.
        passcodeView.addListener(this);
        patternView.setOnPasswordListener(this);

        // Cancelling on the keypad only puts the status line back to its starting prompt.
        passcodeView.setOnClickCancelListener(new PasscodeView.OnCancelListener() {
            @Override
            public void onCancel() {
                passcodeStatusView.setText(getString(R.string.enter_passcode));
            }
        });
    }

    private void initViews() {
        forgotPasswordText = findViewById(R.id.tv_forgot_password);
        // OR-ing in the underline flag keeps every paint flag already set on the text.
        forgotPasswordText.setPaintFlags(forgotPasswordText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        forgotPasswordText.setOnClickListener(this);

        patternView = findViewById(R.id.pv_pattern_view);
        passcodeStatusView = findViewById(R.id.tv_state_setup_passcode);
        passcodeView = findViewById(R.id.pv_passcode_view);
        passcodeStatusView.setIsSettingUpPassword(true);
        // The status view is tied to the keypad so that it follows what is being entered.
        passcodeStatusView.setupWithPassCodeView(passcodeView);
        passcodeView.setConfirmButtonVisible(true);
        passcodeView.setCancelButtonVisibility(true);
        // Lock type 1 shows the keypad with its status line, and any other value shows the pattern
        // view instead.
        if (lockManager.getLockType() == 1) {
            passcodeView.setVisibility(View.VISIBLE);
            passcodeStatusView.setVisibility(View.VISIBLE);
            patternView.setVisibility(View.GONE);
            // the stored passcode is comma separated, one entry per digit
            int size = lockManager.getCurrentLock().getPassword(getContext()).split(",").length;
            // For example, a stored value "1,2,3,4" splits into 4 pieces, so the keypad accepts 4
            // digits.
            passcodeView.setMaxLength(size);
        } else {
            passcodeView.setVisibility(View.GONE);
            // INVISIBLE keeps the status line's space in the layout, unlike the GONE used on the
            // keypad.
            passcodeStatusView.setVisibility(View.INVISIBLE);
            patternView.setVisibility(View.VISIBLE);
        }
    }
    /// Initializations ==========================================================================

    /// Logics or actions ========================================================================
    private void verifyPasscode(String enterPass) {
        ErrorLogger.log("");
        // The prompt is reset on every attempt, so text left from the previous one does not
        // remain.
        passcodeStatusView.setText(getString(R.string.enter_passcode));
        // The entry must match the stored string exactly, in the same form in which it was stored;
        // TextUtils.equals also counts two nulls as equal.
        if (TextUtils.equals(enterPass, lockManager.getCurrentLock().getPassword(getContext()))) {
            // pass
            forgotPasswordText.setVisibility(View.GONE);
            passcodeView.clearEntered();
            patternView.clearPath();

            // data
            SharedPreference.putBoolean(this, "KEY_APP_IS_UNLOCKED", true);

            // ui
            ErrorLogger.log("unlock app done!");
            finish();
        } else {
            // On a mismatch both inputs are cleared so the next attempt starts empty, and the
            // forgot link becomes visible.
            CommonUtils.showToast(this, getString(R.string.please_try_again));
            forgotPasswordText.setVisibility(View.VISIBLE);
            passcodeView.clearEntered();
            patternView.clearPath();
        }
    }
    /// Logics or actions ========================================================================

    /// Callback Overrides =======================================================================
    @Override
    public void onTextReceived(String pass) {
        verifyPasscode(pass);
    }

    /**
     * The error count is not used here.
     */
    @Override
    public void onProgress(int countError) {

    }

    @Override
    public void onBackPressed() {
        // The whole task goes to the background while this activity stays in place, so the lock
        // screen is still showing when the app is reopened.
        moveTaskToBack(true);
    }
    /// Callback Overrides =======================================================================

    /// Click Handlers ===========================================================================
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_forgot_password) {
            // The flag is set before the recovery flow starts; onActivityResult sets it back to
            // false if that flow does not return RESULT_OK.
            SharedPreference.putBoolean(this, "KEY_APP_IS_UNLOCKED", true);
            startActivityForResult(new Intent(this, ForgotPasswordActivity.class), 1024);
        }
    }
    /// Click Handlers ===========================================================================

    /// Other overrides ==========================================================================
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1024 is the request code used in onClick; only an OK result from that flow unlocks and
        // closes this screen.
        if (resultCode == Activity.RESULT_OK && requestCode == 1024) {
            SharedPreference.putBoolean(this, "KEY_APP_IS_UNLOCKED", true);
            finish();
        } else if (requestCode == 1024) {
            // A cancelled or failed recovery undoes the flag set in onClick, and the lock screen
            // stays open.
            SharedPreference.putBoolean(this, "KEY_APP_IS_UNLOCKED", false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onComplete() {
        // Once input completes, the status view is cleared.
        passcodeStatusView.clear();
    }
    /// Other overrides & others =================================================================
}
