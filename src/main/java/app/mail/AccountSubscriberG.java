/*
 * Passes each Account emitted by an RxJava stream to a ResultCallback's onSuccess, and an error to
 * its onError as the message string only. Completion does nothing. The subscription's Disposable
 * is added to the collection that MailManager.getDisposables returns for the bound manager.
 */
package app.mail;

import io.reactivex.Observer;

import com.fendaria.emailtotal.data.entity.Account;

import io.reactivex.disposables.Disposable;

import callback.ResultCallback;

class AccountSubscriberG implements Observer<Account> {
    final MailManager this$0;
    final ResultCallback val$callback;

    AccountSubscriberG(MailManager _this, ResultCallback resultCallback) {
        this.this$0 = _this;
        this.val$callback = resultCallback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        MailManager.getDisposables(this.this$0).add(d);
    }

    @Override
    public void onNext(Account account) {
        this.val$callback.onSuccess(account);
    }

    @Override
    public void onError(Throwable e) {
        // getMessage() may be null, and the exception type and stack trace are not passed on.
        this.val$callback.onError(e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
