/*
 * Receives the inbox emails after EmailFolderApi.processInbox has handled them. It forwards them,
 * with the observer's folder name, to the observer's callback, or drops them when that callback is
 * null.
 */
package app.mail;

import com.fendaria.emailtotal.data.entity.Email;

import java.util.List;

import callback.ResultCallback;

class EmailsFromServerCallbackA extends ResultCallback<List<Email>> {
    final EmailsFromServerObserver this$1;

    EmailsFromServerCallbackA(EmailsFromServerObserver _this) {
        this.this$1 = _this;
    }

    @Override
    public void onSuccess(List<Email> emails) {
        if (this.this$1.callback != null) {
            this.this$1.callback.onSuccessWithFolder(emails, this.this$1.folderName);
        }
    }
}
