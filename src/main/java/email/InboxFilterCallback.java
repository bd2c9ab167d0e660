/*
 * Forwards a loaded email list to MailRepository.filterInboxEmails, which applies the enabled
 * rules and reports the remaining mail to the wrapped callback under the inbox name.
 * loadFolderIfReady builds it with the folder, account and downstream callback.
 */
package email;

import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.data.entity.Email;

import java.util.List;

import callback.ResultCallback;

class InboxFilterCallback extends ResultCallback<List<Email>> {
  final String folderName;
  final Account currentAccount;
  final ResultCallback callback;

  InboxFilterCallback(String folderName, Account currentAccount, ResultCallback emailCallback) {
    this.folderName = folderName;
    this.currentAccount = currentAccount;
    this.callback = emailCallback;
  }

  @Override
  public void onSuccess(List<Email> list) {
    MailRepository.filterInboxEmails(list, folderName, currentAccount, callback);
  }

  @Override
  public void onSuccessWithFolder(List<Email> list, String folderDefaultName) {
    super.onSuccessWithFolder(list, folderDefaultName);
    // The folder name supplied by the loader is used here instead of the stored one.
    MailRepository.filterInboxEmails(list, folderDefaultName, currentAccount, callback);
  }
}
