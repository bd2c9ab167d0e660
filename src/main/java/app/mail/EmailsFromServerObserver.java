/*
 * Handles the single result of fetching one folder's emails from the server for an account. The
 * subscription is added to the manager's disposables. On success the list is logged and sent,
 * chosen by folder name, to one EmailFolderApi call, whose callback (A to D) hands the result and
 * the folder name back to the caller's ResultCallback. On error the message, prefixed, goes to
 * that same callback. When the callback is null, results and errors are only logged.
 */
package app.mail;

import email.EmailFolderApi;

import io.reactivex.SingleObserver;

import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.data.entity.Email;

import io.reactivex.disposables.Disposable;

import java.util.List;

import app.emailclient.AppLogger;

import callback.ResultCallback;

class EmailsFromServerObserver implements SingleObserver<List<Email>> {
    /**
     * May be null, and every use here and in callbacks A to D checks for that first.
     */
    final ResultCallback callback;
    final Account finalCurrentAccount;
    final String folderName;
    final MailManager this$0;
    /**
     * When true, the inbox skips processInbox and takes the filterBlacklisted branches below
     * instead.
     */
    final boolean val$refresh;

    EmailsFromServerObserver(MailManager _this, String str, Account account, boolean z, ResultCallback resultCallback) {
        this.this$0 = _this;
        this.folderName = str;
        this.finalCurrentAccount = account;
        this.val$refresh = z;
        this.callback = resultCallback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        MailManager.getDisposables(this.this$0).add(d);
    }

    @Override
    public void onSuccess(List<Email> emails) {
        String subscribeOn = "subscribeOn onNext GET EMAILS FROM SERVER folderName : ";
        AppLogger.log("DevTag", subscribeOn + this.folderName);
        AppLogger.log("DevTag", "subscribeOn onNext GET EMAILS FROM SERVER List<Email> emails : " + emails.size());
        // Inbox (when not refreshing), spam, trash and other folders are processed with different flags
        if (this.folderName.equals(this.finalCurrentAccount.getFolderNameInbox()) && !this.val$refresh) {
            // Only a non-refresh inbox fetch reaches here. A refreshed inbox falls through to the
            // name checks below, and ends in the last branch unless its name also equals the spam
            // or trash folder name.
            EmailFolderApi.processInbox(emails, new EmailsFromServerCallbackA(this));
        } else if (this.folderName.equals(this.finalCurrentAccount.getFolderNameSpam())) {
            // Spam is tested before trash, so a name matching both takes this branch, with flags
            // false, true.
            EmailFolderApi.filterBlacklisted(emails, this.folderName, false, true, new EmailsFromServerCallbackB(this));
        } else if (this.folderName.equals(this.finalCurrentAccount.getFolderNameTrash())) {
            EmailFolderApi.filterBlacklisted(emails, this.folderName, true, false, new EmailsFromServerCallbackC(this));
        } else {
            // Every other folder name gets both flags true.
            EmailFolderApi.filterBlacklisted(emails, this.folderName, true, true, new EmailsFromServerCallbackD(this));
        }
    }

    @Override
    public void onError(Throwable e) {
        AppLogger.log("DevTag", "subscribeOn onError getEmailsFromServer folderName : " + e.getMessage());
        ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            resultCallback.onError("Error when get email: " + e.getMessage());
        }
    }
}
