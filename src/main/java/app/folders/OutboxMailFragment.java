/*
 * Outbox list with no syncing or paging: sync only hides the refresh indicator, and load-more does
 * nothing, so no further pages are requested. Rows use SnoozedMailAdapter, and the folder type is
 * 7.
 */
package app.folders;

import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.ui.main.MailFragment;
import com.fendaria.emailtotal.ui.main.adapter.MailAdapter;
import com.fendaria.emailtotal.ui.main.adapter.SnoozedMailAdapter;

import java.util.ArrayList;

public class OutboxMailFragment extends MailFragment {

    @Override
    public void syncEmails(Account account) {
        hideHorizontalRefreshView();
    }

    @Override
    protected void onLoadMore(int page, int totalItemsCount) {}

    @Override
    protected MailAdapter createAdapter(ArrayList<Email> mailList, MailAdapter.MailActionListener listener) {
        return new SnoozedMailAdapter(mailList, listener);
    }

    @Override
    protected int getFolderType() {
        return 7;
    }
}
