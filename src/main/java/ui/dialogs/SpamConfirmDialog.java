/*
 * Confirmation dialog for marking or unmarking spam, with an option to stop asking.
 */
package ui.dialogs;

import android.os.Bundle;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.BaseApplication;
import com.fendaria.emailtotal.ui.dialog.ConfirmDialogFragment;

import io.paperdb.Paper;

public class SpamConfirmDialog extends ConfirmDialogFragment {

    public static SpamConfirmDialog newInstance(int type) {
        SpamConfirmDialog dialog = new SpamConfirmDialog();

        // Type 3 picks the un-spam message, and every other type, including unknown ones, picks
        // the mark-as-spam one.
        int resId = type == 3 ? R.string.confirm_un_spam : R.string.confirm_marking_spam;
        String title = BaseApplication.getInstance().getString(resId);

        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_TITLE", title);
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public void onTvOkClicked() {
        super.onTvOkClicked();
        // Stores the don't-ask flag only when the box is checked, and unchecking never clears an
        // earlier true.
        if (cbConfirm.isChecked()) {
            Paper.book().write("KEY_DONT_ASK_CONFIRM_SPAM", true);
        }
    }
}
