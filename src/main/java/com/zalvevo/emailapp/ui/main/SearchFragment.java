/*
 * Drives the mail search screen on top of MailFragment and acts as its SearchView's listener.
 * Typing and filter changes (type, unread, flagged, folder) are written into SearchViewModel.
 * Explicit searches come from the search icon, the keyboard action and pull-to-refresh, and all of
 * them end in performSearch. That method sends the query to ContactSync.searchEmailsFromServer
 * with listCallback, and on success the results are handed to ContactSync.updateSearchResults.
 * listCallback is assigned in initListeners and viewModel in initViewModels, so both must run
 * before any search or filter callback arrives.
 */
package com.zalvevo.emailapp.ui.main;

import android.arch.lifecycle.ViewModelProviders;
import android.text.TextUtils;

import butterknife.BindView;

import com.zalvevo.emailapp.data.model.EmailMessage;
import com.zalvevo.emailapp.data.source.callback.DataCallback;
import com.zalvevo.emailapp.ui.main.customview.SearchView;
import com.zalvevo.emailapp.ui.main.viewmodel.SearchViewModel;
import com.zalvevo.emailapp.util.Logger2;
import com.zalvevo.emailapp.util.NetworkUtils;
import com.zalvevo.emailapp.util.ToastUtils;
import com.zalvevo.emailapp.util.ToastUtils2;
import com.zalvevo.emailapp.util.ViewUtils;
import com.emailapp.email.client.mail.R;

import java.util.List;

public class SearchFragment extends MailFragment implements SearchView.SearchListener {

    private SearchViewModel viewModel;
    @BindView(R.id.search_view)
    public SearchView searchView;
    /**
     * Set when the search text becomes empty and consumed by the next onEmailsDisplayed, so the
     * list jumps back to position 0 only once per clearing of the text.
     */
    private boolean scrollToTopPending;

    @Override
    protected void initView() {
        super.initView();
        // Runs after the base initialisation and passes q() to ToastUtils2.refreshUi via
        // refreshAdapterOnUi.
        refreshAdapterOnUi();
    }

    @Override
    public String getFolderName() {
        return getCurrentFolder().name.b();
    }

    @Override
    protected int getFolderType() {
        return getCurrentFolder().type;
    }

    @Override
    protected void setupViews() {
        // Clears firstLoad and starts the search box empty, so the screen opens with no query
        // instead of a previous one.
        firstLoad = false;
        searchView.setText("");
    }

    @Override
    protected void initListeners() {
        searchView.setListener(this);

        // Shared by every server search, because performSearch passes this same instance to
        // ContactSync. Both outcomes call stopRefreshing, so the indicator shown by
        // showHorizontalRefresh is always taken down.
        listCallback = new DataCallback<List<EmailMessage>>() {
            @Override
            public void onSuccess(List<EmailMessage> mailsLoaded) {
                // Results are logged and forwarded only when y() returns true. Otherwise they are
                // dropped and the refresh indicator is left as it is.
                if (y()) {
                    Logger2.log("MailFragment getListMails onSuccess ", mailsLoaded.size(), getFolderName());
                    // Results go to the folder currently picked in the search view, not to
                    // getCurrentFolder(), so a folder changed in the view is what the results are
                    // filed under.
                    ContactSync.updateSearchResults(searchView.getFolder(), mailsLoaded, false);
                    stopRefreshing();
                }
            }

            @Override
            public void onFailure(String error) {
                super.onFailure(error);
                Logger2.log("MailFragment getListMails onFailure", getFolderName(), error);
                stopRefreshing();
            }
        };
        // Pull-to-refresh does not reload the folder; it reruns the current query through
        // getToolbar.
        mSwipeRefresh.setOnRefreshListener(() -> getToolbar());
    }

    private void getToolbar() {
        mailAdapter.closeSwipe();
        // The swipe spinner is switched off at once because a successful performSearch shows its
        // own horizontal refresh indicator, which the callback stops later.
        mSwipeRefresh.setRefreshing(false);
        searchView.clearSearchFocus();
        // Offline, the toast is shown here and performSearch is not called. Online, performSearch
        // still checks the text, so an empty query gives the "input text" toast instead.
        if (NetworkUtils.isConnected()) {
            performSearch(
                    searchView.getSearchString(),
                    searchView.getSearchType(),
                    searchView.isUnreadOnly(),
                    searchView.isFlaggedOnly(),
                    searchView.getFolder()
            );
        } else {
            ToastUtils.show(R.string.msg_please_check_internet_connect);
        }
    }

    @Override
    protected void initViewModels() {
        // The folder name is read with b() both here and in the view-model line below. Each later
        // value passed to applyFolder re-labels the search view.
        getCurrentFolder().name.a(this, this::applyFolder);
        searchView.setFolder(getFolderName());

        // viewModel is created only here; the listener callbacks below write into it, so they must
        // not fire before this runs.
        viewModel = ViewModelProviders.of(this).get(SearchViewModel.class);
        viewModel.folder.b(getFolderName());

        viewModel.emails.a(this, this::onListEmailsChanged);
        mainViewModel.currentAccount.a(this, this::onAccountChanged);
    }

    private void applyFolder(String mailbox) {
        searchView.setFolder(mailbox);
    }

    @Override
    public void onSearchTextChanged(String text, int searchType, boolean unreadOnly, boolean flaggedOnly, String folder) {
        viewModel.searchText.b(text);
        // Only an empty query arms the scroll; typing anything disarms it, so a list cleared and
        // then refilled by typing keeps its position.
        if (TextUtils.isEmpty(text)) {
            scrollToTopPending = true;
        } else {
            scrollToTopPending = false;
        }
    }

    @Override
    protected void onEmailsDisplayed() {
        // The flag is reset before the scroll, so later displays of the same list leave the
        // position alone.
        if (scrollToTopPending) {
            scrollToTopPending = false;
            recyclerView.a(0);
        }
    }

    @Override
    public void onSearchClicked(String text, int searchType, boolean unreadOnly, boolean flaggedOnly, String folder) {
        performSearch(text, searchType, unreadOnly, flaggedOnly, folder);
    }

    @Override
    public void onSearchSubmitted(String text, int searchType, boolean unreadOnly, boolean flaggedOnly, String folder) {
        Logger2.log("SearchFragment onClickSearchIconFromKeyboard searchEmailsFromServer");
        performSearch(text, searchType, unreadOnly, flaggedOnly, folder);
    }

    /**
     * Checks run in this order: an empty query gives the input prompt, then no connection gives
     * the network toast, and only then does a request go out. For example, an empty text while
     * offline shows the input prompt, not the network message.
     */
    private void performSearch(String text, int searchType, boolean unreadOnly, boolean flaggedOnly, String folder) {
        if (TextUtils.isEmpty(text)) {
            ToastUtils.show(b(R.string.plz_input_text_to_search));
        } else if (!NetworkUtils.isConnected()) {
            ToastUtils.show(R.string.msg_please_check_internet_connect);
        } else {
            // The indicator is shown before the request starts, and listCallback hides it again on
            // both success and failure.
            showHorizontalRefresh();
            ContactSync.searchEmailsFromServer(text, searchType, unreadOnly, flaggedOnly, folder, listCallback);
            searchView.clearSearchFocus();
            ViewUtils.hideKeyboard(q());
        }
    }

    @Override
    public void d_() {
        super.d_();
        ViewUtils.hideKeyboard(q());
    }

    @Override
    public void onSearchCleared() {
        // Clearing the search leaves the screen through the activity's back handling, and then the
        // keyboard is hidden.
        q().onBackPressed();
        ViewUtils.hideKeyboard(q());
    }

    @Override
    public void onSearchTypeChanged(int searchType) {
        // Each filter change first drops the current selection, so items marked in the old result
        // set do not stay selected once the filter value moves.
        clearSelection();
        viewModel.searchType.b(searchType);
    }

    @Override
    public void onUnreadChanged(boolean unreadOnly) {
        clearSelection();
        viewModel.unreadOnly.b(unreadOnly);
    }

    @Override
    public void onFlaggedChanged(boolean flaggedOnly) {
        clearSelection();
        viewModel.flaggedOnly.b(flaggedOnly);
    }

    @Override
    public void onFolderChanged(String folder) {
        clearSelection();
        viewModel.folder.b(folder);
    }

    public void refreshAdapterOnUi() {
        ToastUtils2.refreshUi(q());
    }

    /**
     * Casts q() to MainActivity and calls refreshInbox; the result is always false.
     */
    public boolean scheduleRemoveLoading() {
        ((MainActivity) q()).refreshInbox();
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.baz_fragment_search;
    }
}
