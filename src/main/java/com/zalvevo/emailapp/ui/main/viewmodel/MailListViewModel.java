/*
 * Backs a mail list for one folder by watching the account table and a filter choice and turning
 * them into a list of messages. load builds two derived streams: the current account picked from
 * all stored accounts, and the mails chosen by the filter. The constructor then attaches each
 * stream to its own mediator. The folder is fixed per instance by the name and folder type the
 * factory passes in. Only the public filter can change later, and each change reruns the folder
 * query.
 */
package com.zalvevo.emailapp.ui.main.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.zalvevo.emailapp.common.FilterType;
import com.zalvevo.emailapp.data.local.AccountLocalStore;
import com.zalvevo.emailapp.data.local.ContactRepository;
import com.zalvevo.emailapp.data.local.EmailDatabase;
import com.zalvevo.emailapp.data.model.Account;
import com.zalvevo.emailapp.data.model.EmailMessage;
import com.zalvevo.emailapp.util.Logger2;

import java.util.List;

public class MailListViewModel extends AndroidViewModel {
    public MutableLiveData<FilterType> filter = new MutableLiveData<>();
    public LiveData<Account> currentAccount;
    private final MediatorLiveData<Account> accountMediator = new MediatorLiveData<>();
    private LiveData<List<Account>> accounts;
    private final MediatorLiveData<List<EmailMessage>> mailsMediator = new MediatorLiveData<>();
    private LiveData<List<EmailMessage>> mails;

    public MailListViewModel(Application application, String name, int folderType) {
        super(application);
        // load has to come first: it assigns currentAccount and mails, which addSource needs as
        // sources.
        load(name, folderType);
        accountMediator.addSource(currentAccount, accountMediator::b);
        mailsMediator.addSource(mails, mailsMediator::b);
    }

    public void load(String name, int folderType) {
        // ALL goes to the filter's b here, ahead of the mails stream that is derived from filter
        // below.
        filter.b(FilterType.ALL);
        EmailDatabase database = ContactRepository.getInstance().database;
        accounts = database.accountDao().getAll();
        // Picks the first stored account whose email equals AccountLocalStore's current email,
        // ignoring case; with no match, or an empty list, the result is null.
        currentAccount = Transformations.a(accounts, l -> {
            for (int i = 0; i < l.size(); i++) {
                if (AccountLocalStore.getCurrentEmail()
                        .equalsIgnoreCase(l.get(i).getEmail())) {
                    return l.get(i);
                }
            }
            return null;
        });
        mails = Transformations.b(filter, filterType -> {

            // This local shadows the currentAccount field: the query reads the account from
            // AccountLocalStore each time the filter changes, not from the derived stream above.
            Account currentAccount = AccountLocalStore.getCurrentAccount();
            if (!AccountLocalStore.isAccountNull(currentAccount)) {
                String email = currentAccount.getEmail();
                String folderName = AccountLocalStore.getFolderPath(currentAccount, folderType, name);
                Logger2.e("DevTag", "MailListViewModel folderName : " + folderName);
                // A null filter counts as ALL; UN_READ, FLAGGED and WITH_ATTACHMENTS each pick
                // their own DAO query for the same email and folder path.
                if (filterType == null || filterType == FilterType.ALL) {
                    return database.mailDao().queryByFolder(email, folderName);
                } else if (filterType == FilterType.UN_READ) {
                    return database.mailDao().queryUnread(email, folderName);
                } else if (filterType == FilterType.FLAGGED) {
                    return database.mailDao().queryFlagged(email, folderName);
                } else if (filterType == FilterType.WITH_ATTACHMENTS) {
                    return database.mailDao().queryWithAttachments(email, folderName);
                }
            }
            // Reached when no account is stored or the filter is none of the four listed values,
            // so the lambda returns null instead of a query.
            return null;
        });
    }

    public MediatorLiveData<List<EmailMessage>> getMailsMediator() {
        return mailsMediator;
    }

    public static class MailListFactory extends ViewModelProvider.NewInstanceFactory {
        private Application application;
        private String name;
        private int folderType;

        public MailListFactory(Application application, String name, int folderType) {
            this.application = application;
            this.name = name;
            this.folderType = folderType;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // create ignores modelClass and always builds a MailListViewModel from the stored name
            // and folder type, with an unchecked cast to T.
            return (T) new MailListViewModel(this.application, name, folderType);

        }
    }
}
