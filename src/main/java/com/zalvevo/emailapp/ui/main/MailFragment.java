/*
 * Abstract list screen for one mail folder. It feeds each list emitted by a per-folder
 * MailListViewModel into a MailAdapter, and starts a sync when the first emission holds fewer than
 * 15 emails. Swipe refresh, end-of-list paging and filter changes call ContactSync. Results come
 * back through listCallback or syncCallback, which save emails, stop the progress indicators and
 * show the empty view on failure or on an empty result. initView must run before initListeners,
 * because initListeners casts the layout manager that initView installs. Selection state is shared
 * through mainViewModel.selectedMails and decides whether row swiping is enabled and which mails
 * the action dialogs get.
 */
package com.zalvevo.emailapp.ui.main;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.i;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalvevo.emailapp.common.EndlessScrollListener;
import com.zalvevo.emailapp.common.FilterType;
import com.zalvevo.emailapp.data.local.AccountLocalStore;
import com.zalvevo.emailapp.data.model.Account;
import com.zalvevo.emailapp.data.model.EmailMessage;
import com.zalvevo.emailapp.data.remote.callback.DataCallback;
import com.zalvevo.emailapp.ui.base.BaseActivity;
import com.zalvevo.emailapp.ui.customview.CustomRecyclerView;
import com.zalvevo.emailapp.ui.customview.EmptyStateUtils;
import com.zalvevo.emailapp.ui.customview.HorizontalRefreshLayout;
import com.zalvevo.emailapp.ui.detail.MailDetailActivity;
import com.zalvevo.emailapp.ui.main.action.ActionDialogHelper;
import com.zalvevo.emailapp.ui.main.adapter.MailAdapter;
import com.zalvevo.emailapp.ui.main.customview.MainToolbar;
import com.zalvevo.emailapp.ui.main.viewmodel.MailListViewModel;
import com.zalvevo.emailapp.ui.main.viewmodel.MainViewModel;
import com.zalvevo.emailapp.utils.AppSettings;
import com.zalvevo.emailapp.utils.ListUtils;
import com.zalvevo.emailapp.utils.Logger2;
import com.zalvevo.emailapp.utils.NetworkUtils;
import com.zalvevo.emailapp.utils.ToastUtils;
import com.zalvevo.emailapp.utils.ToastUtils2;
import com.emailapp.email.client.mail.R;
import com.preferences.Prefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public abstract class MailFragment extends i implements BaseActivity.HostListener, MailAdapter.OnMailActionListener {
    /**
     * Set on every filter emission and cleared by the next list emission, so that emission scrolls
     * the list back to the top once.
     */
    private boolean filterChanged = false;
    /**
     * Receives filtered loads and load-more pages. It is null until initListeners builds it.
     */
    public DataCallback<List<EmailMessage>> listCallback;
    private EndlessScrollListener endlessScrollListener;
    protected MailAdapter mailAdapter;
    @BindView(R.id.recycler_view)
    CustomRecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.horizontal_refresh_view)
    HorizontalRefreshLayout horizontalRefreshView;
    /**
     * Receives full-sync results. A result tagged with another folder name is ignored.
     */
    private DataCallback<List<EmailMessage>> syncCallback;
    /**
     * True after creation and after an account switch, and cleared by each list emission. Only the
     * emission that finds it true can start an automatic sync for a short list.
     */
    public boolean firstLoad = true;
    /**
     * Set by a matching sync result. The next list emission calls mailAdapter.refresh() once and
     * clears it.
     */
    private boolean syncPending = false;

    public MainViewModel mainViewModel;
    private MailListViewModel mailListViewModel;
    Unbinder unbinder;

    /**
     * Reads the title kept in the shared mainViewModel. A call before e() has assigned
     * mainViewModel throws NullPointerException.
     */
    public String getFolderName() {
        return getMainViewModel().title.b();
    }

    /**
     * Hook for subclasses to supply their own adapter. initView calls it once, with an empty list
     * and this fragment as the listener.
     */
    protected MailAdapter createAdapter(ArrayList<EmailMessage> emails,
                                        MailAdapter.OnMailActionListener listener) {
        return new MailAdapter(emails, listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger2.log("MailFragment onCreateView", getClass().getSimpleName());
        // The view is inflated without being attached; the container only supplies layout
        // parameters.
        View view = inflater.inflate(getLayoutResId(), container, false);
        // Binding must come before initView and initListeners, which use recyclerView,
        // mSwipeRefresh and horizontalRefreshView. The Unbinder is released in k().
        unbinder = ButterKnife.bind(this, view);
        initView();
        setupViews();
        initListeners();
        return view;
    }

    @Override
    public void e(Bundle savedInstanceState) {
        super.e(savedInstanceState);
        // Scoped to what q() returns, so every fragment sharing that owner sees the same title,
        // account and selection.
        mainViewModel = ViewModelProviders.of(q()).get(MainViewModel.class);
        if (q() instanceof BaseActivity) {
            ((BaseActivity) q()).setHostListener(this);
        }
        // initViewModels reads getFolderName(), which needs mainViewModel, so this call must
        // follow the assignment above.
        initViewModels();
    }

    /**
     * The factory ties the MailListViewModel to this fragment's folder name and type. Four
     * handlers are wired, with this fragment as first argument: list changes, account changes,
     * filter changes and selection changes.
     */
    protected void initViewModels() {
        mailListViewModel = ViewModelProviders.of(this, new MailListViewModel.MailListFactory(q().getApplication(), getFolderName(), getFolderType())).get(MailListViewModel.class);
        mailListViewModel.getMailsMediator().a(this, this::onListEmailsChanged);

        mainViewModel.getAccountMediator().a(this, account -> onAccountChanged(account));

        mailListViewModel.filter.a(this, filterType -> onFilterTypeChanged(filterType));

        mainViewModel.selectedMails.a(this, this::onSelectedEmailsChange);
    }

    /**
     * Any filter other than ALL starts a ContactSync load that reports to listCallback; ALL starts
     * no load here. The list scrolls to the top now and again on the next list emission, because
     * filterChanged is set.
     */
    private void onFilterTypeChanged(FilterType filterType) {
        Logger2.log("MailFragment onChanged filterType", filterType);
        filterChanged = true;
        getToolbar().setFilterType(filterType);
        if (filterType != FilterType.ALL) {
            showHorizontalRefresh();
            ContactSync.loadByFilter(filterType, getFolderName(), listCallback);
        }

        scrollToTop();
        if (mailAdapter != null) {
            mailAdapter.resetSwipe();
        }
    }

    /**
     * An invalid account only clears accountName. A valid account counts as new only when its name
     * differs from the stored accountName, so repeated emissions of the same account do nothing.
     * The name is stored after onNewAccountSelected, so the reset runs once per switch.
     */
    private void onAccountChanged(Account account) {
        Logger2.log("MailFragment onAccountChanged");
        if (AccountLocalStore.isInvalid(account)) {
            Logger2.log("MailFragment onAccountChanged : invalid");
            mainViewModel.accountName = "";
            return;
        }

        if (!TextUtils.equals(mainViewModel.accountName, account.getAccountName())) {
            hideHorizontalRefresh();
            onNewAccountSelected(account);
            mainViewModel.accountName = account.getAccountName();
        }

    }

    /**
     * Resets open swipes and sets firstLoad, so the next short list triggers a sync. The filter
     * goes back to ALL through setFilterType2.
     */
    private void onNewAccountSelected(Account account) {
        Logger2.log("MailFragment onChangedToNewAccount");
        mailAdapter.resetSwipe();
        firstLoad = true;
        setFilterType2(FilterType.ALL);
    }

    /**
     * Only an empty selection or a one-item selection is handled; two or more selected mails
     * change nothing here. Empty: swiping is re-enabled, any adapter selection is cleared and the
     * list redrawn. One item: open swipes are closed, swiping is disabled, and the redraw is
     * posted 300 ms later.
     */
    protected void onSelectedEmailsChange(HashMap<String, EmailMessage> mails) {
        Logger2.log("MailFragment onSelectedEmailsChange");
        // Nothing to update when there is no selection and no email shown.
        if (ListUtils.isEmpty(mails) && ListUtils.isEmpty(mailAdapter.getEmails())) {
            return;
        }
        if (ListUtils.isEmpty(mails)) {
            mailAdapter.setSwipeEnabled(true);
            if (mailAdapter.hasSelectedMails()) {
                mailAdapter.clearSelection();
            }
            refreshAdapter();
        } else if (mails.size() == 1) {
            mailAdapter.resetSwipe();
            mailAdapter.setSwipeEnabled(false);
            // The Handler uses the calling thread's looper, so the delayed redraw runs on that
            // thread.
            new Handler().postDelayed(this::refreshAdapter, 300);
        }
    }

    private void refreshAdapter() {
        if (mailAdapter != null) {
            mailAdapter.refresh();
        }
    }

    /**
     * Each emission replaces the adapter contents with a copy of the list, and a null list counts
     * as empty. Example: on a first load with 10 emails, 10 < 15, so the list is marked incomplete
     * and a sync starts. With 20 emails it is marked complete. firstLoad is cleared after every
     * emission, so only the first emission can start that sync.
     */
    protected void onListEmailsChanged(List<EmailMessage> emails) {
        if (emails == null) {
            Logger2.print("MailDebug", "MailFragment onListEmailsChanged null");
            emails = new ArrayList<>();
        } else {
            Logger2.print("MailDebug", "MailFragment onListEmailsChanged emails.size() " + emails.size());
        }

        mailAdapter.setEmails(new ArrayList<>(emails));
        MailListHelper.updateIndex(emails);

        // The current account is dereferenced only when the folder type is 7.
        Account account = AccountLocalStore.getCurrentAccount();
        String folderName = getFolderName();
        // folder type 7 uses the account's address instead of the folder name
        MailListHelper.updateFolderCache(emails, getFolderType() == 7 ? account.getEmail() : folderName);

        if (emails.size() < 15 && firstLoad) {
            AppSettings.getInstance().markListIncomplete();
            syncEmails(AccountLocalStore.getCurrentAccount());
        } else {
            AppSettings.getInstance().markListComplete();
        }
        firstLoad = false;
        if (filterChanged) {
            scrollToTop();
            filterChanged = false;
        }

        if (syncPending) {
            mailAdapter.refresh();
            syncPending = false;
        }

        Log.d("MailDebug", "Display" + emails.size());

        // Subclass hook, called after every emission, including empty ones.
        onEmailsDisplayed();
    }

    protected void onEmailsDisplayed() {
    }


    //    ------------------------------------------ Initialization------------------------------------------
    protected void setupViews() {
    }

    /**
     * Shows the offline toast but still builds the list. The recycler starts in the LOADING state.
     */
    protected void initView() {
        Logger2.log("MailFragment initView");
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(R.string.msg_please_check_internet_connect);
        }

        mailAdapter = createAdapter(new ArrayList<>(), this);

        // The adapter's retry row goes through the same paging rules as scrolling.
        mailAdapter.setRetryClickListener(view -> onLoadMoreClick(view));

        recyclerView.setAdapter(mailAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.q()));
        recyclerView.setState(CustomRecyclerView.State.LOADING);
        mSwipeRefresh.setColorSchemeResources(R.color.blue, R.color.purple,
                R.color.green, R.color.orange);
        horizontalRefreshView.setColorSchemeColors(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }


    /**
     * Retry path for paging. It applies the same 12-item minimum as the scroll listener, so a list
     * with fewer than 12 items never requests more. It does nothing until initListeners has
     * created the listener.
     */
    private void onLoadMoreClick(View view) {
        if (endlessScrollListener == null) return;

        int totalItemsCount = endlessScrollListener.getLayoutManager().F();
        int page = endlessScrollListener.getCurrentPage();

        if (totalItemsCount >= 12) {
            onLoadMore(page, totalItemsCount);
        }

    }

    public void updateAdapter() {
        if (mailAdapter != null) {
            mailAdapter.refresh();
        }
    }

    /**
     * Builds both callbacks and attaches the swipe and scroll listeners. It must run after
     * initView, because it casts the LinearLayoutManager that initView sets on recyclerView.
     */
    protected void initListeners() {
        // onSuccess and onLoaded do the same work. Each posts a redraw, saves the emails under the
        // current folder with false as the last argument, and stops progress. An empty result also
        // rebuilds the folder cache from the emails the adapter already shows.
        listCallback = new DataCallback<List<EmailMessage>>() {

            @Override
            public void onSuccess(List<EmailMessage> emails, String currentFolderName) {
                Logger2.trace("MailDebug", "getListEmailListener onSuccess emails.size() " + emails.size());
                Logger2.trace("MailDebug", "getListEmailListener onSuccess getFolderName " + getFolderName());

                refreshAdapterOnUi();
                ContactSync.saveEmails(getFolderName(), emails, false);
                onEmailsLoaded(emails);
                if (emails.isEmpty()) {
                    MailListHelper.updateFolderCache(mailAdapter.getEmails(), getFolderName());
                }
            }

            @Override
            public void onLoaded(List<EmailMessage> emails) {
                Logger2.trace("MailDebug", "getListEmailListener onSuccess emails.size() " + emails.size());
                Logger2.trace("MailDebug", "getListEmailListener onSuccess getFolderName " + getFolderName());

                refreshAdapterOnUi();
                ContactSync.saveEmails(getFolderName(), emails, false);
                onEmailsLoaded(emails);
                if (emails.isEmpty()) {
                    MailListHelper.updateFolderCache(mailAdapter.getEmails(), getFolderName());
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                Logger2.trace("MailDebug", "onFailure errorMessage");
                // On a "Store was not connected !" error while the device has a network, an
                // Account from ToastUtils2.newInstance is saved before the failure is handled.
                if (errorMessage != null && errorMessage.contains("Store was not connected !") && NetworkUtils.isConnected()) {
                    AccountLocalStore.saveAccount(ToastUtils2.newInstance(Account.class));
                }
                onFolderChanged(errorMessage);

            }
        };

        // Only a matching onSuccess acts: it sets syncPending, saves with true as the last
        // argument, and stops progress. onLoaded results are ignored.
        syncCallback = new DataCallback<List<EmailMessage>>() {

            @Override
            public void onSuccess(List<EmailMessage> emails, String currentFolderName) {
                Logger2.trace("MailDebug", "syncEmailListener onSuccess emails.size() " + emails.size());
                Logger2.trace("MailDebug", "syncEmailListener onSuccess getFolderName " + getFolderName());
                Logger2.trace("MailDebug", "syncEmailListener onSuccess current FolderName " + currentFolderName);
                // The folder name is read when the result arrives, so a sync started for a
                // previous title is dropped.
                if (getFolderName().equals(currentFolderName)) {
                    syncPending = true;
                    ContactSync.saveEmails(getFolderName(), emails, true);
                    onEmailsLoaded(emails);
                }
            }

            @Override
            public void onLoaded(List<EmailMessage> emails) {

            }

            @Override
            public void onFailure(String errorMessage) {
                Logger2.trace("MailDebug", "syncEmailListener onFailure : " + errorMessage);
                if (errorMessage != null && errorMessage.contains("Store was not connected !") && NetworkUtils.isConnected()) {
                    AccountLocalStore.saveAccount(ToastUtils2.newInstance(Account.class));
                }
                onFolderChanged(errorMessage);
            }
        };

        mSwipeRefresh.setOnRefreshListener(() -> onSwipeRefresh());
        // Scrolling to the end asks for the next page, but only once the list holds at least 12
        // items.
        endlessScrollListener = new EndlessScrollListener(((LinearLayoutManager) recyclerView.getLayoutManager())) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (totalItemsCount >= 12) {
                    MailFragment.this.onLoadMore(page, totalItemsCount);
                }
            }
        };
        recyclerView.a(endlessScrollListener);
    }

    /**
     * The swipe spinner is hidden at once and the horizontal bar shows progress instead. When
     * offline, only a toast is shown. With fake refresh enabled, ActionDialogHelper.reset() runs
     * and progress stops after 3000 ms without any request. The ALL filter runs a full sync
     * through syncCallback; any other filter reloads through listCallback.
     */
    private void onSwipeRefresh() {
        mailAdapter.closeSwipe();
        mSwipeRefresh.setRefreshing(false);
        //check if network available
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(R.string.msg_please_check_internet_connect);
            return;
        }
        showHorizontalRefresh();
        if (EmptyStateUtils.isFakeRefreshEnabled()) {
            ActionDialogHelper.reset();
            Logger2.print("MailDebug", "FAKE Refresh");
            new Handler().postDelayed(this::stopRefreshing, 3000);
            return;
        }
        if (getFilterType() == FilterType.ALL) {
            ContactSync.prepareRefresh();
            syncEmails(AccountLocalStore.getCurrentAccount());
        } else {
            ContactSync.loadByFilter(getFilterType(), getFolderName(), listCallback);
        }
    }

    /**
     * Passed to the MailListViewModel factory and compared with 7 in onListEmailsChanged.
     */
    protected abstract int getFolderType();

    /**
     * Loads the next page when the list is scrolled to its end.
     *
     * @param page           current page
     * @param totalItemCount number of items in the list
     */
    protected void onLoadMore(int page, int totalItemCount) {
        Logger2.print("MailFragment", "onLoadMore totalItemsCount : " + totalItemCount);
        // When offline, the loading row is added and then removed (both are posted, so they run in
        // that order). The listener is reset so the same page can be requested again.
        if (!NetworkUtils.isConnected()) {
            addLoadingItem();
            removeLoadingItem();
            endlessScrollListener.resetState();
            return;
        }
        addLoadingItem();
        Logger2.log("MailFragment onLoadMore", page, totalItemCount);
        // round down to a whole page of 15
        int offset = totalItemCount - totalItemCount % 15;
        // Example: with 37 items the offset is 37 - 7 = 30; with 45 items it stays 45. The account
        // comes from mainViewModel's account mediator, and results reach listCallback.
        ContactSync.loadMore(getFolderName(), offset, (Account) getMainViewModel().getAccountMediator().b(), listCallback);
    }

    /**
     * Failure handler for both callbacks: it posts the empty view, removes the loading row and
     * stops both progress indicators.
     */
    private void onFolderChanged(String errorMessage) {
        Logger2.log("MailFragment getListEmail onFailure", getFolderName(), errorMessage);
        if (recyclerView != null) {
            recyclerView.post(recyclerView::showEmptyView);
        }
        removeLoadingItem();
        stopRefreshingOnUi();
    }

    /**
     * These helpers post to recyclerView, so adapter changes run on the UI thread in posting
     * order. They skip posting once the views are unbound, and each posted body checks mailAdapter
     * again.
     */
    private void refreshAdapterOnUi() {
        if (mailAdapter == null || recyclerView == null) return;
        recyclerView.post(this::notifyDataChanged);
    }

    private void notifyDataChanged() {
        if (mailAdapter != null) {
            mailAdapter.notifyListChanged();
        }
    }

    private void addLoadingItem() {
        if (mailAdapter == null || recyclerView == null) return;
        recyclerView.post(this::addLoadingItem2);
    }

    private void addLoadingItem2() {
        if (mailAdapter != null) {
            mailAdapter.addLoadingItem();
        }
    }

    private void removeLoadingItem() {
        if (mailAdapter == null || recyclerView == null) return;
        recyclerView.post(this::removeLoadingItem2);
    }

    private void removeLoadingItem2() {
        if (mailAdapter != null) {
            mailAdapter.removeLoadingItem();
        }
    }

    private void stopRefreshingOnUi() {
        if (recyclerView == null) return;
        recyclerView.post(this::stopRefreshing);
    }


    /**
     * Called from both callbacks after saving. An empty result posts the empty view, and progress
     * stops in every case.
     */
    private void onEmailsLoaded(List<EmailMessage> emails) {
        Logger2.log("MailFragment getListEmail onSuccess ", emails.size(), getFolderName());

        if (emails.isEmpty()) {
            if (recyclerView != null) {
                recyclerView.post(recyclerView::showEmptyView);
            }
        }
        stopRefreshingOnUi();
    }

    @Override
    public void k() {
        super.k();
        // Nulls recyclerView, horizontalRefreshView and mSwipeRefresh. The null checks in the
        // helpers above depend on that.
        unbinder.unbind();

    }

    //    --------------------------------------Sync Email -----------------------------------------------
    public void syncEmails(Account account) {
        // An invalid account starts nothing. An empty adapter shows the full LOADING state;
        // otherwise the thin horizontal bar shows. Paging state is reset, and the sync starts from
        // the current item count with results going to syncCallback.
        Logger2.print("MailDebug", "begin syncEmails");
        if (AccountLocalStore.isInvalid(account)) return;
        Logger2.log("MailFragment syncEmails", getFolderName());
        if (mailAdapter != null && mailAdapter.getItemCount() == 0 && recyclerView != null) {
            recyclerView.setState(CustomRecyclerView.State.LOADING);
        } else {
            showHorizontalRefresh();
        }
        if (endlessScrollListener != null) {
            endlessScrollListener.resetState();
        }
        ContactSync.sync(getFolderName(), mailAdapter.getItemCount(), account, syncCallback);
    }

    // -------------------------------Show Progress Refresh ----------------------------------------
    public void stopRefreshing() {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }

        hideHorizontalRefresh();
    }

    public void showHorizontalRefresh() {
        Logger2.log("MailFragment showHorizontalRefreshView", horizontalRefreshView);
        if (horizontalRefreshView != null) {
            horizontalRefreshView.setVisibility(View.VISIBLE);
            horizontalRefreshView.setRefreshing(true);
        }
    }

    public void hideHorizontalRefresh() {
        if (horizontalRefreshView != null) {
            horizontalRefreshView.setVisibility(View.GONE);
            horizontalRefreshView.setRefreshing(false);
        }
    }


    protected int getLayoutResId() {
        return R.layout.baz_fragment_list_mail;
    }

    public MainViewModel getMainViewModel() {
        return mainViewModel;
    }

    /**
     * Needs initViewModels to have created mailListViewModel.
     */
    public void setFilterType2(FilterType filterType) {
        mailListViewModel.filter.b(filterType);
    }

    /**
     * Assumes the host from q() is a MainActivity; any other host throws ClassCastException.
     */
    private MainToolbar getToolbar() {
        return ((MainActivity)q()).toolBar;
    }

    /**
     * A null filter counts as ALL.
     */
    public FilterType getFilterType() {
        FilterType filterType = mailListViewModel.filter.b();
        Logger2.log("MailFragment getFilterType", filterType);
        return filterType != null ? filterType : FilterType.ALL;
    }


    //    -------------------------------------- Action with emails --------------------------------------
    public void showActionDialog(int actionType) {
        // The dialog gets a copy of the selected values. On completion the host's action mode
        // ends, unless q() has become null by then.
        HashMap<String, EmailMessage> selectedMails = mainViewModel.selectedMails.b();
        assert selectedMails != null;
        ArrayList<EmailMessage> emails = new ArrayList<>(selectedMails.values());
        emails = ToastUtils2.copy(emails);
        ActionDialogHelper.performAction(q(), t(), mSwipeRefresh, actionType, emails,
                new ActionDialogHelper.ActionCallback() {
            @Override
            public void onCompleted(List<EmailMessage> affectedEmails) {
                if (q() == null) return;
                ((MainActivity) q()).finishActionMode();
            }
        });
    }


    @Override
    public void onMailAction(int action, EmailMessage email) {
        // Action on a single row. Only action codes 3 and 1 write the first affected email back
        // into the adapter.
        List<EmailMessage> singleEmail = Collections.singletonList(email);
        ActionDialogHelper.performAction(q(), t(), mSwipeRefresh, action, ToastUtils2.copy(singleEmail),
                new ActionDialogHelper.ActionCallback() {
            @Override
            public void onCompleted(List<EmailMessage> affectedEmails) {
                EmailMessage affectedEmail = affectedEmails.get(0);
                if (Arrays.asList(3, 1).contains(action)) {
                    mailAdapter.updateMail(affectedEmail);
                }
            }
        });
    }

    @Override
    public void onProgressShown() {
        showHorizontalRefresh();
    }

    @Override
    public void onProgressHidden() {
        hideHorizontalRefresh();
    }

    @Override
    public void onLoadingDismissed() {
        hideHorizontalRefresh();
    }


    //    --------------------------------------- Item Click -------------------------------------
    protected void openEmailDetail(EmailMessage currentEmail) {
        Prefs.save(q(), "KEY_APP_IS_UNLOCKED", true);
        Intent intent = new Intent(q(), MailDetailActivity.class);
        // Passes ids that ToastUtils2 collects from the adapter using the clicked email's index,
        // together with that email's id and folder name.
        intent.putExtra("LIST_MAILS_ID", ToastUtils2.collectIds(mailAdapter, ToastUtils2.indexOf(mailAdapter, currentEmail)));
        intent.putExtra("PASS_EMAIL_ID_IN_REALM", currentEmail.id);
        intent.putExtra("pass_email_folder_name", currentEmail.folderName);
        ((BaseActivity) q()).openActivity(intent);
    }

    @Override
    public void onItemClick(EmailMessage mail) {
        Logger2.log("MailFragment onItemClick");
        // Clicks on an empty list are ignored. Otherwise open swipes are reset and the shared
        // selection is cleared before the detail screen opens.
        if (mailAdapter == null || mailAdapter.getItemCount() == 0) return;
        mailAdapter.resetSwipe();
        clearSelection();
        openEmailDetail(mail);
    }

    protected void clearSelection() {
        // Replaces the shared selection with an empty map rather than null.
        mainViewModel.selectedMails.b(new HashMap<>());
    }


    //    --------------------------------------- Multi selection ---------------------------------------
    @Override
    public void onItemLongClick2(EmailMessage mail) {
        handleMultiSelect(mail);
    }

    @Override
    public void onProfileClick(EmailMessage mail) {
        handleMultiSelect(mail);
    }


    /**
     * Both long click and profile click publish the adapter's whole selected set, not only mail,
     * to the shared selection.
     */
    private void handleMultiSelect(EmailMessage mail) {
        Logger2.log("MailFragment handleSelectingMultiEmails");
        mainViewModel.selectedMails.b(mailAdapter.getSelectedMails());
    }

    protected void scrollToTop() {
        ((LinearLayoutManager) recyclerView.getLayoutManager()).b(0, 0);
    }

    public void clearRecyclerState() {
        if (recyclerView != null) {
            recyclerView.clearState();
        }
    }

    public void updateOrientation() {
        // Any orientation other than landscape counts as portrait.
        if (r().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            recyclerView.setPortraitMode(false);
        } else {
            recyclerView.setPortraitMode(true);
        }
    }


}
