/*
 * Inbox list that hides snoozed emails and scrolls to the top once after the new-email flag is
 * set. The snoozed IDs and the flag are read from Paper storage. The folder name falls back to the
 * current account's inbox folder.
 */
package app.folders;

import android.text.TextUtils;

import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.ui.main.MailFragment;

import io.paperdb.Paper;

import java.util.HashMap;
import java.util.List;

import app.email.dao.AccountManager;
import app.emailclient.ActivityUtils;
import app.emailclient.SelectionUtils;

public class InboxMailFragment extends MailFragment {

    @Override
    protected void onListEmailsChanged(List<Email> mailList) {
        // A missing key yields an empty map, and filtering is then skipped.
        HashMap snoozedMailMap = Paper.book().read("KEY_MAP_SNOOZED_EMAIL_IDS", new HashMap());
        if (!SelectionUtils.isEmpty(mailList) && !SelectionUtils.isEmpty(snoozedMailMap))
            mailList = ActivityUtils.filterSnoozed(mailList, snoozedMailMap);
        super.onListEmailsChanged(mailList);
        if (Paper.book().read("KEY_NEW_EMAIL_RECEIVED", false)) {
            scrollToTop();
            // Clearing the flag after scrolling keeps later list changes from scrolling again
            // unless the flag is written true anew.
            Paper.book().write("KEY_NEW_EMAIL_RECEIVED", false);
        }
    }

    @Override
    public String getFolderName() {
        if (!TextUtils.isEmpty(super.getFolderName()))
            return super.getFolderName();
        else
            return AccountManager.getCurrentAccount().getFolderNameInbox();
    }

    @Override
    protected int getFolderType() {
        return 1;
    }
}
