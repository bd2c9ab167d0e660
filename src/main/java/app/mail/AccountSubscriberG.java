package app.mail;

import c9.r_2;

import com.fendaria.emailtotal.data.entity.Account;

import io.reactivex.disposables.b_2;

import o6.ResultCallback;

class AccountSubscriberG implements r_2<Account> {
    final MailManager this$0;
    final ResultCallback val$callback;

    AccountSubscriberG(MailManager _this, ResultCallback resultCallback) {
        this.this$0 = _this;
        this.val$callback = resultCallback;
    }

    @Override
    public void onSubscribe(b_2 d) {
        MailManager.getDisposables(this.this$0).b(d);
    }

    @Override
    public void onNext(Account account) {
        this.val$callback.onSuccess(account);
    }

    @Override
    public void onError(Throwable e) {
        this.val$callback.onError(e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
