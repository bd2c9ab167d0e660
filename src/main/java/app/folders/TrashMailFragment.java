/*
 * Trash-folder list shown with BasicMailAdapter, reporting folder type 5. Its name comes from the
 * inherited value or, when that is null or empty, from the current account's trash folder.
 */
package app.folders;

import android.text.TextUtils;

import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.ui.main.MailFragment;
import com.fendaria.emailtotal.ui.main.adapter.BasicMailAdapter;
import com.fendaria.emailtotal.ui.main.adapter.MailAdapter;

import java.util.ArrayList;

import app.email.dao.AccountManager;

public class TrashMailFragment extends MailFragment {

    @Override
    protected MailAdapter createAdapter(ArrayList<Email> mailList, MailAdapter.MailActionListener listener) {
        return new BasicMailAdapter(mailList, listener);
    }

    @Override
    public String getFolderName() {
        if (!TextUtils.isEmpty(super.getFolderName()))
            return super.getFolderName();
        else
            return AccountManager.getCurrentAccount().getFolderNameTrash();
    }

    @Override
    protected int getFolderType() {
        return 5;
    }
}
