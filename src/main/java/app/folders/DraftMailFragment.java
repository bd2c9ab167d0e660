/*
 * Mail list for drafts. Tapping an email opens the compose screen in draft mode instead of a
 * detail view. Rows are shown with RecipientMailAdapter. The folder name falls back to the current
 * account's draft folder when the inherited name is empty.
 */
package app.folders;

import android.content.Intent;
import android.text.TextUtils;

import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.ui.compose.ComposeMailActivity;
import com.fendaria.emailtotal.ui.main.MailFragment;
import com.fendaria.emailtotal.ui.main.adapter.MailAdapter;
import com.fendaria.emailtotal.ui.main.adapter.RecipientMailAdapter;
import com.utility.SharedPreference;

import app.email.dao.AccountManager;

import java.util.ArrayList;
import java.util.List;

public class DraftMailFragment extends MailFragment {

    @Override
    protected void onListEmailsChanged(List<Email> mailList) {
        // Both counts are taken before calling super, so localItemCount is the adapter size before
        // this update; a null list counts as 0.
        int localItemCount = adapter.getItems().size();
        int serverItemCount = mailList != null ? mailList.size() : 0;
        super.onListEmailsChanged(mailList);
        // Scrolls only when exactly one more item arrives. For example, 10 shown and 11 received
        // scrolls to top, while 10 or 12 received does not.
        if (serverItemCount == localItemCount+1) {
            scrollToTop();
        }
    }

    @Override
    protected void openEmailDetail(Email email) {
        // Stores the unlock flag in shared preferences before the compose screen starts.
        SharedPreference.put(getActivity(), "KEY_APP_IS_UNLOCKED", true);
        Intent intent = new Intent(getActivity(), ComposeMailActivity.class);
        intent.putExtra("DRAFT_MAIL_PARAMS", true);
        intent.putExtra("pass_email_id", email.emailId);
        intent.putExtra("pass_email_folder_name", email.folderName);
        // Started through the activity with request code 1001, so the result is delivered to the
        // activity's onActivityResult.
        getActivity().startActivityForResult(intent, 1001);
    }

    @Override
    protected MailAdapter createAdapter(ArrayList<Email> mailList, MailAdapter.MailActionListener listener) {
        return new RecipientMailAdapter(mailList, listener);
    }

    @Override
    public String getFolderName() {
        // TextUtils.isEmpty treats null and "" alike, so either falls back to the account's draft
        // folder name.
        if (!TextUtils.isEmpty(super.getFolderName()))
            return super.getFolderName();
        else
            return AccountManager.getCurrentAccount().getFolderNameDraft();
    }

    @Override
    protected int getFolderType() {
        return 4;
    }
}
