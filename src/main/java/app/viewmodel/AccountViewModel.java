/*
 * Holds state shared by the account screens: folder title, name and type, subtitle, selected
 * emails and theme as plain LiveData, plus the account rows read from the database. The current
 * account comes from mapping those rows to the entry that matches AccountManager's current email,
 * and the account mediator exposes it.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.data.entity.ThemeObj;

import java.util.HashMap;
import java.util.List;

import app.email.dao.AccountManager;
import app.email.dao.EmailRepository;

import androidx.arch.core.util.Function;

public class AccountViewModel extends AndroidViewModel {


    public MutableLiveData<String> folderTitle = new MutableLiveData<>();
    public int folderType;
    public MutableLiveData<String> folderName = new MutableLiveData<>();
    public String currentAccountEmail;
    public MutableLiveData<String> subtitle = new MutableLiveData<>();
    public MutableLiveData<HashMap<String, Email>> selectedEmails = new MutableLiveData<>();
    public MutableLiveData<ThemeObj> theme = new MutableLiveData<>();

    public final LiveData<List<Account>> accounts;

    private final LiveData<Account> currentAccount;
    private final MediatorLiveData<Account> account = new MediatorLiveData<>();
    private final MediatorLiveData<List<Email>> emailList = new MediatorLiveData<>();




    public AccountViewModel(Application application) {
        super(application);
        folderTitle.setValue(application.getString(R.string.inbox));
        subtitle.setValue(application.getString(R.string.inbox));
        // Starts on the inbox: title and subtitle both show it, and folderType is 1.
        folderType = 1;

        accounts = EmailRepository.getInstance().database.getAccountDao().getAllAccounts();
        // Reruns on each emission of the accounts query, so a database change re-selects the
        // current account. The mapped value is null when no row matches.
        currentAccount = Transformations.map(accounts, (Function<List<Account>, Account>) accounts -> findCurrentAccount(accounts));

        // forward the current account
        account.addSource(currentAccount, account::setValue);
    }

    /**
     * Case-insensitive match; returns null for an empty list or when nothing matches. The table
     * keeps no folder list, so the server folders come from the stored current account.
     */
    private static Account findCurrentAccount(List<Account> accounts) {
        for (int i = 0; i < accounts.size(); i++) {
            if (AccountManager.getCurrentAccountEmail().equalsIgnoreCase(accounts.get(i).getAccountEmail())) {
                // Mutates the row object returned by the query so that it carries the folder list
                // of AccountManager's stored account.
                accounts.get(i).listAnotherFolder = AccountManager.getCurrentAccount().listAnotherFolder;
                return accounts.get(i);
            }
        }
        return null;
    }

    /**
     * Observers receive the matched account or null. The mediator only forwards values and adds
     * none of its own.
     */
    public LiveData<Account> getAccount() {
        return account;
    }
}
