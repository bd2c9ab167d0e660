/*
 * Runs an email search for the current account from five LiveData inputs: a filter mode,
 * unread-only and flagged-only flags, a sender and a keyword. Each input change sets ready to
 * true, and a switchMap on ready rebuilds the repository search, whose results the emails mediator
 * forwards. The search runs only once all five inputs hold a value. initFields gives defaults to
 * every input except the keyword, so nothing is queried until a keyword is set.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.data.entity.Email;

import java.util.List;

import app.email.dao.AccountManager;
import app.email.dao.EmailRepository;

import app.emailclient.ActivityUtils;

import androidx.arch.core.util.Function;

public class SearchViewModel extends AndroidViewModel {

    public MutableLiveData<Integer> filterMode;
    public MutableLiveData<Boolean> unreadOnly;
    public MutableLiveData<Boolean> flaggedOnly;
    public MutableLiveData<String> sender;
    public MutableLiveData<String> keyword;
    public MediatorLiveData<List<Email>> emails;

    // The names SearchFragment uses for the inputs above.
    public MutableLiveData<Integer> searchType;
    public MutableLiveData<Boolean> sensitiveCase;
    public MutableLiveData<Boolean> matchWholeWords;
    public MutableLiveData<String> folder;
    public MutableLiveData<String> searchKey;

    private MediatorLiveData<Boolean> ready;
    private LiveData<List<Email>> emailSource;

    public SearchViewModel(Application application) {
        super(application);
        initFields();
        emailSource = buildEmailSource();
        
        emails.addSource(emailSource, emails::setValue);
    }

    private LiveData<List<Email>> buildEmailSource() {
        // Registered after initFields has set its defaults, so on activation each source that
        // already holds a value reports it and sets ready.
        ready.addSource(filterMode, this::onModeChanged);
        ready.addSource(unreadOnly, this::onUnreadChanged);
        ready.addSource(flaggedOnly, this::onFlaggedChanged);
        ready.addSource(sender, this::onSenderChanged);
        ready.addSource(keyword, this::onKeywordChanged);

        return Transformations.switchMap(ready, (Function<Boolean, LiveData<List<Email>>>) this::queryEmails);
    }

    private void initFields() {
        filterMode = new MutableLiveData<>();
        unreadOnly = new MutableLiveData<>();
        flaggedOnly = new MutableLiveData<>();
        sender = new MutableLiveData<>();
        emailSource = new MutableLiveData<>();
        keyword = new MutableLiveData<>();
        emails = new MediatorLiveData<>();
        ready = new MediatorLiveData<>();
        // These are the same objects, not copies, so a value set through either name feeds the
        // same search.
        searchType = filterMode;
        sensitiveCase = unreadOnly;
        matchWholeWords = flaggedOnly;
        folder = sender;
        searchKey = keyword;

        // The keyword gets no default, which keeps isReady false until it is set.
        filterMode.setValue(0);
        unreadOnly.setValue(false);
        flaggedOnly.setValue(false);
        sender.setValue("");
    }

    private boolean isReady() {
        LiveData<?>[] siblings = new LiveData[]{keyword, filterMode, unreadOnly, sender, flaggedOnly};
        if (!ActivityUtils.allNotNull(siblings)) {
            return false;
        }

        return ActivityUtils.allNotNull(keyword.getValue(), filterMode.getValue(),
                unreadOnly.getValue(), sender.getValue(), flaggedOnly.getValue());

    }

    private void onModeChanged(Integer mode) {
        // The Boolean itself carries no meaning. Setting it, even to the same true, only makes the
        // switchMap rebuild the query.
        ready.setValue(true);
    }

    private void onUnreadChanged(Boolean unread) {
        ready.setValue(true);
    }

    private void onFlaggedChanged(Boolean flagged) {
        ready.setValue(true);
    }

    private void onSenderChanged(String sender) {
        ready.setValue(true);
    }

    private void onKeywordChanged(String keyword) {
        ready.setValue(true);
    }

    private LiveData queryEmails(Boolean ready) {
        Account account = AccountManager.getCurrentAccount();
        // Returning null leaves emails with its last result instead of clearing it.
        if (!isReady()) {
            return null;
        }
        String searchSender = sender.getValue();
        String searchKeyword = keyword.getValue();
        int mode = filterMode.getValue();
        // Mode 0 includes all three categories, while modes 1, 2 and 3 include only unread,
        // flagged or attachments respectively. For example, mode 2 gives includeFlagged true and
        // the other two false. Any other mode includes none.
        boolean includeUnread = mode == 0 || mode == 1;
        boolean includeFlagged = mode == 0 || mode == 2;
        boolean includeAttachments = mode == 0 || mode == 3;

        // The trailing false, -1 and -1 arguments are the same fixed values for every search.
        return EmailRepository.getInstance().searchEmails(account.getAccountEmail(), searchSender, searchKeyword, includeUnread, includeFlagged,
                includeAttachments, unreadOnly.getValue(), flaggedOnly.getValue(), false, -1, -1);
    }
}
