/*
 * Collects an optional recovery email as the last step of passcode setup, then records setup as
 * complete and closes the host activity. When the view is first built, the field is prefilled from
 * the stored recovery email and a device-account picker is launched, whose chosen account name
 * replaces the field text; after recreation the typed text saved in the instance state is restored
 * instead and the picker is not relaunched. Tapping the submit layout validates the text: an empty
 * value asks for confirmation to finish without an email, a malformed one only shows a toast. Back
 * presses are routed here by the host and answered with a confirmation dialog that can end setup
 * early.
 */
package app.setup;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import lock.BackPressHandler;
import app.emailclient.EmailDialogs;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.emailapp.email.client.mail.R;
import com.google.android.gms.common.AccountPicker;
import com.fendaria.emailtotal.passcode.setup.SetupPasswordActivity;
import com.utility.CommonUtils;
import com.utility.ErrorLogger;
import com.utility.SharedPreference;

public class ConfirmFragment extends Fragment implements View.OnClickListener, BackPressHandler {
    private EditText emailField;
    private View rootView;
    private Context context;
    private LinearLayout submitLayout;

    /**
     * Request code that onActivityResult matches to recognise the account picker's result.
     */
    private final static int RC_ACCOUNT_PICKER = 900;

    /**
     * Returns true only for a non-empty address that CommonUtils accepts; on false the user has
     * already been shown a dialog or toast, so callers simply stop.
     */
    private boolean validateEmail(String email) {
        //Email not entered
        if (email.isEmpty()) {
            // Confirming the empty-email warning completes setup with an empty string, which
            // overwrites any previously stored recovery email.
            EmailDialogs.showConfirmDialog(getActivity(), R.string.warning_email_not_input, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    completeSetup("");
                }
            });
            return false;
        }
        //Email incorrect
        if (!CommonUtils.isValidEmail(email)) {
            CommonUtils.showToast(context, getString(R.string.msg_email_incorrect_format));
            return false;
        }
        return true;
    }

    /**
     * Always returns true, so the host treats the back press as consumed and leaves closing the
     * activity to the dialog's positive button.
     */
    @Override
    public boolean handleBackPress() {
        showConfirmDialog();
        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RC_ACCOUNT_PICKER:
                // The result code is not checked; a cancelled picker is expected to return no data
                // or no account name, which leaves the field untouched.
                if (data != null) {
                    String authAccount = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    if (authAccount != null) {
                        emailField.setText(authAccount);
                    }
                }
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the submit layout registers this listener, so any other id is ignored.
        switch (id) {
            case R.id.layout_submit:
                submitEmail();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ErrorLogger.log("onCreateView : called");
        rootView = inflater.inflate(R.layout.baz_fragment_grand_access, container, false);

        // The context is captured before initViews runs, and every later helper, dialog and toast
        // uses this stored value.
        context = getContext();
        initViews(savedInstanceState);
        return rootView;
    }


    /**
     * Re-registers this fragment as the back handler on each resume; the host activity must be a
     * SetupPasswordActivity or the cast fails.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((SetupPasswordActivity) context).setBackPressHandler(this);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the raw text even when empty, so initViews can tell a recreation from a first
        // start by whether the key is present.
        String typedEmail = emailField.getText().toString();
        outState.putString("current_typed_email", typedEmail);
        super.onSaveInstanceState(outState);
    }

    private void initViews(Bundle savedInstanceState) {
        ErrorLogger.log("initViews : called");

        emailField = rootView.findViewById(R.id.edt_email);
        submitLayout = (LinearLayout) rootView.findViewById(R.id.layout_submit);
        submitLayout.setOnClickListener(this);
        emailField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Shows the cursor again on touch; returning false lets the EditText still handle
                // the touch normally.
                emailField.setCursorVisible(true);
                return false;
            }
        });
        emailField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done hides the cursor and keyboard and consumes the action; other IME actions
                // fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    emailField.setCursorVisible(false);
                    CommonUtils.hideKeyboard(context, emailField);
                    return true;
                }

                return false;
            }
        });

        //Previously saved recovery email
        String emailRestore = SharedPreference.getString(context, "EMAIL_RESTORE", "");

        // A non-null typed value from the saved state wins over the stored recovery email, e.g.
        // after rotation the half-typed text returns and the picker is not reopened.
        boolean restored = false;
        if (savedInstanceState != null) {

            String typedEmail = savedInstanceState.getString("current_typed_email", null);
            ErrorLogger.log("typedEmail: " + typedEmail);
            if (typedEmail != null) {
                emailField.setText(typedEmail);
                restored = true;
            }
        }


        if (!restored) {
            if (!emailRestore.isEmpty()) {
                ErrorLogger.log("");
                emailField.setText(emailRestore);
                // Places the cursor after the last character of the prefilled address.
                emailField.setSelection(emailRestore.length());
            }

            // Offers only accounts of type com.google; the chosen name arrives in onActivityResult
            // and replaces any prefilled email.
            Intent chooseAccountIntent =
                    AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, false, null,
                            null, null, null);
            startActivityForResult(chooseAccountIntent, RC_ACCOUNT_PICKER);

        }

    }

    private void submitEmail() {
        String email = emailField.getText().toString();
        // Setup completes here only when validation passes; the empty case instead finishes
        // through the dialog callback.
        if (validateEmail(email)) {
            completeSetup(email);
        }
    }

    /**
     * Mark setup passcode completed.
     */
    private void completeSetup(String email) {
        // Sets the unlocked and password-enabled flags, then stores the email, which may be empty;
        // the toast is shown after finish using the captured context.
        SharedPreference.putBoolean(context, "KEY_APP_IS_UNLOCKED", true);
        SharedPreference.putBoolean(getContext(), "ENABLE_PASSWORD", true);
        SharedPreference.putString(context, "EMAIL_RESTORE", email);
        getActivity().finish();
        CommonUtils.showToast(context, context.getString(R.string.msg_setup_successful));
    }

    private void showConfirmDialog() {
        new MaterialDialog.Builder(context)
                .content(context.getString(R.string.msg_confirm_state_setup_pass))
                .negativeText(context.getString(R.string.cancel))
                .positiveText(context.getString(R.string.ok))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only the unlocked flag is written here, so leaving by back neither
                        // enables the password nor changes the stored recovery email; the negative
                        // button just dismisses.
                        SharedPreference.putBoolean(getContext(), "KEY_APP_IS_UNLOCKED", true);
                        getActivity().finish();
                    }
                })
                .build()
                .show();
    }
}
