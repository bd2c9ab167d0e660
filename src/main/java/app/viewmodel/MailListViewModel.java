/*
 * Builds the email list for one folder of the current account. A filter LiveData drives a
 * switchMap that, for each filter value, resolves the folder name and picks one of four email DAO
 * queries, and emailList forwards whatever that query emits. Separately, the account rows are
 * mapped to the one matching AccountManager's current email and exposed as currentAccount.
 * loadFolder creates all of these sources, so the constructor must call it before attaching the
 * mediators.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.emailclient.AppLogger;

import com.fendaria.emailtotal.common.FilterType;
import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.data.local.EmailDatabase;

import java.util.List;

import app.email.dao.AccountManager;
import app.email.dao.EmailRepository;

import androidx.arch.core.util.Function;

public class MailListViewModel extends AndroidViewModel {

    public MutableLiveData<FilterType> filter;
    public LiveData<Account> currentAccount;

    private final MediatorLiveData<Account> account = new MediatorLiveData<>();
    private final MediatorLiveData<List<Email>> emailList = new MediatorLiveData<>();
    private LiveData<List<Account>> accounts;
    private LiveData<List<Email>> emails;

    public MailListViewModel(Application application, String defaultFolderName, int folderType) {
        super(application);
        filter = new MutableLiveData<>();

        loadFolder(defaultFolderName, folderType);

        // forward the current account
        account.addSource(currentAccount, account::setValue);

        // attach the emails of the current folder
        emailList.addSource(emails, emailList::setValue);
    }

    /**
     * Uses the same case-insensitive match as AccountViewModel, but returns the row as stored,
     * without copying the folder list, and returns null when nothing matches.
     */
    private static Account findCurrentAccount(List<Account> accounts) {
        for (int i = 0; i < accounts.size(); i++) {
            if (AccountManager.getCurrentAccountEmail().equalsIgnoreCase(accounts.get(i).getAccountEmail()))
                return accounts.get(i);
        }
        return null;
    }

    public MediatorLiveData<List<Email>> getEmailList() {
        return emailList;
    }

    public void loadFolder(String defaultFolderName, int folderType) {
        // Setting ALL before the switchMap exists means that its first evaluation, once observed,
        // runs the unfiltered query.
        filter.setValue(FilterType.ALL);
        EmailDatabase database = EmailRepository.getInstance().database;
        accounts = database.getAccountDao().getAllAccounts();
        currentAccount = Transformations.map(accounts, (Function<List<Account>, Account>) accounts -> findCurrentAccount(accounts));
        emails = Transformations.switchMap(filter, (Function<FilterType, LiveData<List<Email>>>) filterType -> {
            // Reads AccountManager directly rather than the currentAccount LiveData. The account
            // is therefore fixed at each filter change and is not re-read when the account rows
            // change.
            Account currentAccount = AccountManager.getCurrentAccount();
            if (AccountManager.isAccountInvalid(currentAccount)) {
                // A null source from switchMap leaves emailList holding its last value until the
                // filter is set again while a valid account is present.
                return null;
            }
            String currentAccountEmail = currentAccount.getAccountEmail();
            String folderName = AccountManager.getFolderNameByType(currentAccount, folderType, defaultFolderName);
            AppLogger.debugMessage("DebugTag", "MailListViewModel folderName : " + folderName);

            // A null filter falls back to the unfiltered folder query, the same as ALL.
            if (filterType == null || filterType == FilterType.ALL) {
                return database.getEmailDao().getEmailsLive(currentAccountEmail, folderName);
            } else if (filterType == FilterType.UN_READ) {
                return database.getEmailDao().getUnreadEmailsLive(currentAccountEmail, folderName);
            } else if (filterType == FilterType.FLAGGED) {
                return database.getEmailDao().getFlaggedEmailsLive(currentAccountEmail, folderName);
            } else if (filterType == FilterType.WITH_ATTACHMENTS) {
                return database.getEmailDao().getEmailsWithAttachmentsLive(currentAccountEmail, folderName);
            }

            // Any other filter type yields no query.
            return null;
        });
    }

    public static class MailListViewModelFactory extends ViewModelProvider.NewInstanceFactory {

        private Application application;
        private String defaultFolderName;
        private int folderType;

        public MailListViewModelFactory(Application application, String defaultFolderName, int folderType) {
            this.application = application;
            this.defaultFolderName = defaultFolderName;
            this.folderType = folderType;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Ignores modelClass and always builds a MailListViewModel for the stored folder name
            // and type.
            return (T) new MailListViewModel(this.application, defaultFolderName, folderType);
        }
    }
}
