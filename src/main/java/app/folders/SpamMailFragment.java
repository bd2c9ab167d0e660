/*
 * Spam-folder list whose name falls back to the current account's spam folder when the inherited
 * name is null or empty.
 */
package app.folders;

import android.text.TextUtils;

import com.fendaria.emailtotal.ui.main.MailFragment;

import app.email.dao.AccountManager;

public class SpamMailFragment extends MailFragment {

    @Override
    public String getFolderName() {
        if (!TextUtils.isEmpty(super.getFolderName()))
            return super.getFolderName();
        else
            return AccountManager.getCurrentAccount().getFolderNameSpam();
    }

    @Override
    protected int getFolderType() {
        return 3;
    }
}
