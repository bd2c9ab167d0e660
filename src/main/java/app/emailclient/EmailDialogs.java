/*
 * Dialogs of the passcode recovery e-mail: a confirmation with OK and Cancel, and a field to enter
 * the recovery address, which is kept under EMAIL_RESTORE when it is valid.
 */
package app.emailclient;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.emailapp.email.client.mail.R;
import com.utility.SharedPreference;

import utils.EmailValidator;

public class EmailDialogs {

    /**
     * OK runs onConfirm. Cancel has no listener, so it only closes the dialog and nothing else
     * happens.
     */
    public static void showConfirmDialog(Activity activity, int messageRes, DialogInterface.OnClickListener onConfirm) {
        new AlertDialog.Builder(activity)
                .setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, onConfirm)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static void showInputEmailDialog(Activity activity) {
        // The field is built in code and passed to setView, so the OK lambda reads it directly.
        EditText input = new EditText(activity);
        // Email-address text input, so the keyboard offers its address layout.
        input.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.input_recovery_email_title)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String email = input.getText().toString().trim();
                    if (EmailValidator.isValidEmail(email)) {
                        SharedPreference.putString(activity, "EMAIL_RESTORE", email);
                    } else {
                        // An invalid address stores nothing and leaves any earlier EMAIL_RESTORE
                        // value in place; the dialog still closes on OK.
                        ToastUtils2.show(R.string.invalid_recovery_email);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
