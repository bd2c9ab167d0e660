/*
 * Starred list with no syncing or paging: sync just hides the refresh view, and load-more is
 * empty, so only what is already loaded is shown. Rows use ReadOnlyMailAdapter, and the folder
 * type is 6.
 */
package app.folders;

import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.ui.main.MailFragment;
import com.fendaria.emailtotal.ui.main.adapter.MailAdapter;
import com.fendaria.emailtotal.ui.main.adapter.ReadOnlyMailAdapter;

import java.util.ArrayList;

public class StarredMailFragment extends MailFragment {

    @Override
    public void syncEmails(Account account) {
        hideHorizontalRefreshView();
    }

    @Override
    protected void onLoadMore(int page, int totalItemsCount) {}

    @Override
    protected MailAdapter createAdapter(ArrayList<Email> mailList, MailAdapter.MailActionListener listener) {
        return new ReadOnlyMailAdapter(mailList, listener);
    }

    @Override
    protected int getFolderType() {
        return 6;
    }
}
