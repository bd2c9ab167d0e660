/*
 * Exposes one email message, found by account email and message id, through a MediatorLiveData.
 * The constructor fetches the message LiveData from the ContactRepository singleton and registers
 * it as the mediator's only source. The nested factory carries the application, email and id so a
 * ViewModelProvider can build the model with these constructor arguments.
 */
package com.zalvevo.emailapp.ui.main.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.zalvevo.emailapp.data.local.ContactRepository;
import com.zalvevo.emailapp.data.model.EmailMessage;

public class MailDetailViewModel extends AndroidViewModel {
    private final MediatorLiveData<EmailMessage> mediator = new MediatorLiveData<>();
    private LiveData<EmailMessage> mail;

    public MailDetailViewModel(Application app, String accountEmail, String id) {
        super(app);
        // loadMail must run before addSource because it assigns mail; otherwise the null field
        // would be registered.
        loadMail(accountEmail, id);
        mediator.addSource(mail, mediator::b);
    }

    public void loadMail(String accountEmail, String id) {
        mail = ContactRepository.getInstance().getMail(accountEmail, id);
    }

    public MediatorLiveData<EmailMessage> getMediator() {
        return mediator;
    }

    public static class MailDetailFactory extends ViewModelProvider.NewInstanceFactory {
        private Application application;
        private String id;
        private String accountEmail;

        public MailDetailFactory(Application application, String accountEmail, String id) {
            this.application = application;
            this.accountEmail = accountEmail;
            this.id = id;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // create ignores modelClass and builds a MailDetailViewModel from the stored fields,
            // with an unchecked cast to T.
            return (T) new MailDetailViewModel(this.application, this.accountEmail, this.id);
        }
    }
}
