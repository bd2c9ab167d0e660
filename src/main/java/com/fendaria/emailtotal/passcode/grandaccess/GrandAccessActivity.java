/*
 * Asks for a recovery email address, filled in at first from EmailStore. On submit it checks the
 * format and saves the address as EMAIL_RESTORE in shared preferences, then finishes and opens
 * MainActivity. An invalid address only shows a toast. The cursor is shown while the field is
 * touched and hidden when the keyboard's done action fires. Submission runs through onClick for
 * R.id.layout_submit.
 */
package com.fendaria.emailtotal.passcode.grandaccess;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.ui.base.BaseActivity;
import com.fendaria.emailtotal.ui.main.MainActivity;
import com.utility.CommonUtils;
import com.utility.SharedPreference;

import helper.EmailStore;

@Deprecated
public class GrandAccessActivity extends BaseActivity
        implements View.OnClickListener {
    private EditText emailEditText;
    /**
     * Set to this activity in onCreate; it is used for the preference write and the toast.
     */
    private Context context;
    
    /// Lifecycle ================================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baz_fragment_grand_access);
        context = this;
        // initViews must run first, because setupEmailInput uses the field that initViews looks
        // up.
        initViews();
        setupEmailInput();
    }

    @Override
    protected ViewGroup getContainer() {
        return null;
    }
    /// Lifecycle ================================================================================

    /// Initializations ==========================================================================
    private void setupEmailInput() {
        emailEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                emailEditText.setCursorVisible(true);
                // Returning false lets the field still handle the touch itself, for example focus
                // and the keyboard.
                return false;
            }
        });
        emailEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    emailEditText.setCursorVisible(false);
                    // Returning true marks the done action as handled; every other action is left
                    // to the default handling.
                    return true;
                }

                return false;
            }
        });

        // The stored address fills the field, so the user can submit it unchanged.
        emailEditText.setText(EmailStore.getEmail(context));
    }

    private void initViews() {
        emailEditText = findViewById(R.id.edt_email);
    }
    /// Initializations ==========================================================================

    /// Logics or actions ========================================================================
    private void submitEmail() {
        String email = emailEditText.getText().toString();
        if (validateEmail(email)) {
            // EMAIL_RESTORE is the key that ForgotPasswordActivity checks before sending a code
            // and that SetupPasswordActivity checks at step 2.
            SharedPreference.putString(context, "EMAIL_RESTORE", email);
            // This screen finishes, so it does not sit behind MainActivity.
            finish();
            startActivity(new Intent(this, MainActivity.class));
        }
    }
    /// Logics or actions ========================================================================

    /// Click Handlers ===========================================================================
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_submit) {
            submitEmail();
        }
    }
    /// Click Handlers ===========================================================================

    private boolean validateEmail(String input) {
        // Only a valid address returns true; otherwise the toast explains the format problem and
        // nothing is saved.
        if (CommonUtils.isValidEmail(input)) {
            return true;
        }
        CommonUtils.showToast(context,
                getString(R.string.msg_email_incorrect_format));
        return false;
    }
}
