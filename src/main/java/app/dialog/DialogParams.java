package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Parameters of a permission rationale dialog
 */
class DialogParams {

    String positiveButton;
    String negativeButton;
    String rationaleMessage;
    int theme;
    int requestCode;
    String[] permissions;

    /**
     * Create instance for Permission Dialog builder
     * @param positiveButton OK button name
     * @param negativeButton Cancel button name
     * @param rationaleMessage message string for aler dialog
     * @param theme theme for dialog
     * @param requestCode request code for request permission
     * @param permissions list permission to grant
     */
    DialogParams(String positiveButton, String negativeButton, String rationaleMessage, int theme, int requestCode, String[] permissions) {
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.rationaleMessage = rationaleMessage;
        this.theme = theme;
        this.requestCode = requestCode;
        this.permissions = permissions;
    }

    AlertDialog createAlertDialog(Context context, DialogInterface.OnClickListener listener) {
        // A theme of zero or less uses the builder's default theme. This includes a theme missing
        // from the bundle, which reads back as 0.
        AlertDialog.Builder builder = (theme > 0 ? new AlertDialog.Builder(context, theme) : new AlertDialog.Builder(context));
        // The dialog cannot be cancelled, so it closes only through a button. Both buttons share
        // one listener, told apart by the button argument.
        return builder
                .setCancelable(false)
                .setPositiveButton(positiveButton, listener)
                .setNegativeButton(negativeButton, listener)
                .setMessage(rationaleMessage)
                .create();
    }

    androidx.appcompat.app.AlertDialog createAppCompatDialog(Context context, DialogInterface.OnClickListener listener) {
        androidx.appcompat.app.AlertDialog.Builder builder = (theme > 0
                ? new androidx.appcompat.app.AlertDialog.Builder(context, theme)
                : new androidx.appcompat.app.AlertDialog.Builder(context));
        // Same construction as createAlertDialog, built with the AppCompat builder.
        return builder.setCancelable(false)
                .setPositiveButton(positiveButton, listener)
                .setNegativeButton(negativeButton, listener)
                .setMessage(rationaleMessage).create();
    }

    /**
     * create Bundle object from an instance
     * @return an bundle with key-val content from an instance
     */
    Bundle toBundle() {
        Bundle args = new Bundle();
        // These keys must match the ones read by the Bundle constructor. Note that the message is
        // stored as "rationaleMsg".
        args.putString("positiveButton", positiveButton);
        args.putString("negativeButton", negativeButton);
        args.putString("rationaleMsg", rationaleMessage);
        args.putInt("theme", theme);
        args.putInt("requestCode", requestCode);
        args.putStringArray("permissions", permissions);
        return args;
    }

    /**
     * create an instance from a bundle
     * @param bundle key-val content of {@link DialogParams}
     */
    DialogParams(Bundle bundle) {
        // Missing keys read back as null for strings and the array, and as 0 for the ints.
        positiveButton = bundle.getString("positiveButton");
        negativeButton = bundle.getString("negativeButton");
        rationaleMessage = bundle.getString("rationaleMsg");
        theme = bundle.getInt("theme");
        requestCode = bundle.getInt("requestCode");
        permissions = bundle.getStringArray("permissions");
    }
}
