/*
 * Sign-out confirmation dialog titled from a fixed string resource.
 */
package ui.dialogs;

import android.os.Bundle;
import android.view.View;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.BaseApplication;
import com.fendaria.emailtotal.ui.dialog.ConfirmDialogFragment;

public class SignOutConfirmDialog extends ConfirmDialogFragment {

    public static SignOutConfirmDialog newInstance() {

        SignOutConfirmDialog dialog = new SignOutConfirmDialog();

        // The title goes into the arguments bundle under the same key the delete and spam dialogs
        // use.
        String title = BaseApplication.getInstance().getString(R.string.msg_confirm_sign_out_dialog);

        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_TITLE", title);
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public void showConfirmCheckBox() {
        // Hides the confirm checkbox instead of showing it. With no onTvOkClicked override,
        // nothing is persisted on OK.
        cbConfirm.setVisibility(View.GONE);
    }
}
