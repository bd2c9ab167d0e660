/*
 * Holds the main screen's shared state: toolbar title and subtitle, the selected tab, the stored
 * accounts and the account currently in use. The constructor puts the inbox string into both title
 * and subtitle and sets the tab to 1. It then loads all accounts from the account DAO, derives the
 * current one from them, and feeds that derived stream into accountMediator, which
 * getAccountMediator hands out.
 */
package com.zalvevo.emailapp.ui.main.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;

import com.zalvevo.emailapp.data.local.AccountLocalStore;
import com.zalvevo.emailapp.data.local.ContactRepository;
import com.zalvevo.emailapp.data.model.Account;
import com.zalvevo.emailapp.data.model.EmailMessage;
import com.zalvevo.emailapp.data.model.Theme;
import com.emailapp.email.client.mail.R;

import java.util.HashMap;
import java.util.List;

public class MainViewModel extends AndroidViewModel {
    public final LiveData<List<Account>> accounts;
    public MutableLiveData<String> title = new MutableLiveData<>();
    public MutableLiveData<String> subtitle = new MutableLiveData<>();
    public String accountName;
    private final MediatorLiveData<Account> accountMediator = new MediatorLiveData<>();
    private final MediatorLiveData<List<EmailMessage>> mailsMediator = new MediatorLiveData<>();
    public MutableLiveData<HashMap<String, EmailMessage>> selectedMails = new MutableLiveData<>();
    public MutableLiveData<Theme> stats = new MutableLiveData<>();

    private final LiveData<Account> currentAccount;
    public int selectedTab;

    public MainViewModel(Application application) {
        super(application);
        title.b(application.getString(R.string.inbox));
        subtitle.b(application.getString(R.string.inbox));
        selectedTab = 1;
        accounts = ContactRepository.getInstance().database.accountDao().getAll();
        // The current account is the first one whose email matches AccountLocalStore's current
        // email, compared without case; if none match, the derived value is null.
        currentAccount = Transformations.a(accounts,
                l -> {
                    for (int i = 0; i < l.size(); i++) {
                        if (AccountLocalStore.getCurrentEmail()
                                .equalsIgnoreCase(l.get(i).getEmail())) {
                            return l.get(i);
                        }
                    }
                    return null;
                });
        accountMediator.addSource(currentAccount, accountMediator::b);
    }

    /**
     * Returned typed as LiveData, so callers observe the current account without seeing the
     * mediator's own methods.
     */
    public LiveData<Account> getAccountMediator() {
        return accountMediator;
    }

}
