/*
 * Confirmation dialog for deleting mail, whose title names either one email or many.
 */
package ui.dialogs;

import android.os.Bundle;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.BaseApplication;
import com.fendaria.emailtotal.ui.dialog.ConfirmDialogFragment;

import io.paperdb.Paper;

public class DeleteConfirmDialog extends ConfirmDialogFragment {

    public static DeleteConfirmDialog newInstance(int type) {

        DeleteConfirmDialog dialog = new DeleteConfirmDialog();

        // Type 1 selects the single-email message, and any other value selects the plural one.
        int resId = type == 1 ? R.string.msg_delete_one_email : R.string.msg_delete_many_emails;
        String title = BaseApplication.getInstance().getString(resId);

        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_TITLE", title);
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public void onTvOkClicked() {
        super.onTvOkClicked();
        // After the base handling, a checked box stores true under the delete don't-ask key in the
        // default Paper book.
        if (cbConfirm.isChecked()) {
            Paper.book().write("KEY_DONT_ASK_CONFIRM_DELETE", true);
        }
    }
}
