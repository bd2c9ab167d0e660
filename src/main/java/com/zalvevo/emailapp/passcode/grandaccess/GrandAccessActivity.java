/*
 * Asks for a recovery email, prefilled from EmailStorage. On submit, the address is stored in
 * Prefs under EMAIL_RESTORE, then the screen closes and MainActivity opens. An address that
 * EmailUtils rejects only shows a format toast, and nothing is saved. The edit field's cursor is
 * shown when it is touched and hidden when the keyboard's Done action fires.
 */
package com.zalvevo.emailapp.passcode.grandaccess;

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

import com.zalvevo.emailapp.ui.base.BaseActivity;
import com.zalvevo.emailapp.ui.main.MainActivity;
import com.zalvevo.emailapp.util.EmailStorage;
import com.emailapp.email.client.mail.R;
import com.common.EmailUtils;
import com.common.Prefs;

@Deprecated
public class GrandAccessActivity extends BaseActivity implements View.OnClickListener {
    private EditText emailEditText;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baz_fragment_grand_access);

        context = GrandAccessActivity.this;

        this.initViews();
        this.setupEditListeners();
    }

    private void initViews() {
        emailEditText = findViewById(R.id.edt_email);
        findViewById(R.id.layout_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_submit) {
            this.submitEmail();
        }
    }

    private void submitEmail() {
        String email = emailEditText.getText().toString();
        boolean isValidEmail = this.isValidEmail(email);
        if (isValidEmail) {
            Prefs.putValue(context, "EMAIL_RESTORE", email);
            // finish only schedules the close, so startActivity on the next line still runs from
            // this activity.
            finish();
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    /**
     * The toast is shown here, so the caller only has to test the boolean.
     */
    private boolean isValidEmail(String email){
        if (!EmailUtils.isValidEmail(email)) {
            EmailUtils.showToast(context, getString(R.string.msg_email_incorrect_format));
            return false;
        }
        return true;
    }

    private void setupEditListeners() {
        emailEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                emailEditText.setCursorVisible(true);
                // Returning false leaves the touch to the EditText's normal handling, such as
                // focus and cursor placement.
                return false;
            }
        });
        emailEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    emailEditText.setCursorVisible(false);
                    // Returning true marks Done as handled, so the EditText's own default handling
                    // of that action is skipped.
                    return true;
                }
                return false;
            }
        });
        // Filled after the listeners are set; if EmailStorage has an address, the user starts from
        // it.
        emailEditText.setText(EmailStorage.getEmail(context));
    }

    @Override
    protected ViewGroup getContainerView() {
        return null;
    }
}
