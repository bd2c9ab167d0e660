/*
 * Runs a mail search for the current account whenever any search input changes. Five public
 * holders (filter type, unread-only, flagged-only, query text and folder) all feed refreshTrigger,
 * and each callback passes true to its b. queryMails runs on that trigger through
 * Transformations.b, and its output reaches the public results mediator. initialize must run
 * before buildSearchResults, because the latter registers sources on the holders that initialize
 * creates.
 */
package com.zalvevo.emailapp.ui.main.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;

import com.zalvevo.emailapp.util.ToastUtils2;
import com.zalvevo.emailapp.data.model.Account;
import com.zalvevo.emailapp.data.model.EmailMessage;
import com.zalvevo.emailapp.data.local.AccountLocalStore;
import com.zalvevo.emailapp.data.local.ContactRepository;

import java.util.List;

public class SearchViewModel extends AndroidViewModel {
    public MutableLiveData<Integer> filterType;
    public MutableLiveData<Boolean> unreadOnly;
    public MutableLiveData<Boolean> flaggedOnly;
    public MutableLiveData<String> query;
    private LiveData<List<EmailMessage>> searchResults;
    public MutableLiveData<String> folder;
    private MediatorLiveData<Boolean> refreshTrigger;

    public MediatorLiveData<List<EmailMessage>> results;

    public SearchViewModel(Application application) {
        super(application);
        initialize();
        searchResults = buildSearchResults();
        // results gets the search stream as its single source and hands each emitted list to its
        // b.
        results.addSource(searchResults, results::b);
    }

    private void initialize() {
        filterType = new MutableLiveData<>();
        unreadOnly = new MutableLiveData<>();
        flaggedOnly = new MutableLiveData<>();
        query = new MutableLiveData<>();
        searchResults = new MutableLiveData<>();
        folder = new MutableLiveData<>();
        results = new MediatorLiveData<>();
        refreshTrigger = new MediatorLiveData<>();
        // Four inputs get starting values here: filter type 0, both flags false and an empty
        // query. folder gets none, so it stays null until a caller provides one.
        filterType.b(0);
        unreadOnly.b(false);
        flaggedOnly.b(false);
        query.b("");
    }

    private LiveData<List<EmailMessage>> buildSearchResults() {
        // Any change of a search input re-runs the query
        refreshTrigger.addSource(filterType, this::onFilterTypeChanged);
        refreshTrigger.addSource(unreadOnly, this::onUnreadChanged);
        refreshTrigger.addSource(flaggedOnly, this::onFlaggedChanged);
        refreshTrigger.addSource(query, this::onQueryChanged);
        refreshTrigger.addSource(folder, this::onFolderChanged);

        return Transformations.b(refreshTrigger, this::queryMails);
    }

    private void onFolderChanged(String s) {
        refreshTrigger.b(true);
    }

    private void onQueryChanged(String s) {
        refreshTrigger.b(true);
    }

    private void onFlaggedChanged(Boolean aBoolean) {
        refreshTrigger.b(true);
    }

    private void onUnreadChanged(Boolean aBoolean) {
        refreshTrigger.b(true);
    }


    private LiveData queryMails(Boolean forceRefresh) {
        Account account = AccountLocalStore.getCurrentAccount();
        // When canSearch fails, null is returned in place of a query.
        if (!canSearch()) {
            return null;
        }

        assert filterType != null;
        Integer integer = filterType.getValue();
        assert integer != null;
        assert unreadOnly.getValue() != null;
        assert flaggedOnly.getValue() != null;

        // Filter type picks which fields the text is matched against: 0 turns on sender, subject
        // and content; 1 only sender, 2 only subject, 3 only content; any other number turns all
        // three off.
        boolean sender = integer == 0 || integer == 1;
        boolean subject = integer == 0 || integer == 2;
        boolean content = integer == 0 || integer == 3;

        // The account's email, query text, folder and both flags go to
        // ContactRepository.searchMails, along with the three field switches and the fixed
        // trailing arguments false, -1, -1.
        return ContactRepository.getInstance().searchMails(account.getEmail(),
                query.getValue(), folder.getValue(), sender, subject, content, unreadOnly.getValue(),
                flaggedOnly.getValue(), false, -1, -1);
    }

    private void onFilterTypeChanged(Integer integer) {
        refreshTrigger.b(true);
    }

    /**
     * True only when allNotNull accepts both the five holders themselves and their five current
     * values; queryMails relies on this check before it reads them.
     */
    private boolean canSearch() {
        if (!ToastUtils2.allNotNull(folder, filterType, unreadOnly, query, flaggedOnly)) {
            return false;
        }
        return ToastUtils2.allNotNull(folder.getValue(), filterType.getValue(), unreadOnly.getValue(),
                query.getValue(), flaggedOnly.getValue()) ? true : false;
    }
}
