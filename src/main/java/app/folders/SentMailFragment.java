/*
 * Sent-folder list shown with NoSpamMailAdapter. Its folder name comes from the inherited value
 * or, when that is null or empty, from the current account's sent folder.
 */
package app.folders;

import android.text.TextUtils;

import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.ui.main.MailFragment;
import com.fendaria.emailtotal.ui.main.adapter.MailAdapter;
import com.fendaria.emailtotal.ui.main.adapter.NoSpamMailAdapter;

import java.util.ArrayList;

import app.email.dao.AccountManager;

public class SentMailFragment extends MailFragment {

    @Override
    protected MailAdapter createAdapter(ArrayList<Email> mailList, MailAdapter.MailActionListener listener) {
        return new NoSpamMailAdapter(mailList, listener);
    }

    @Override
    public String getFolderName() {
        if (!TextUtils.isEmpty(super.getFolderName()))
            return super.getFolderName();
        else
            return AccountManager.getCurrentAccount().getFolderNameSent();
    }

    @Override
    protected int getFolderType() {
        return 2;
    }
}
