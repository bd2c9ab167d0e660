/*
 * Shows one mail folder as a swipeable, selectable list and keeps it loaded, synced, filtered and
 * paged. The view is bound and the listeners and adapter are built in onCreateView, then
 * onActivityCreated takes the activity-scoped AccountViewModel and observes it along with the
 * fragment's own MailListViewModel. Repository results arrive in two ResultCallbacks that save
 * emails, stop the progress indicators and set flags. Separately, the ViewModel's email list is
 * delivered to onListEmailsChanged, which refills the adapter and consumes those flags. Filter,
 * account and selection changes come in through LiveData observers, while pull-to-refresh, endless
 * scrolling and the retry button start loads through MailRepository.
 */
package com.fendaria.emailtotal.ui.main;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.mail.action.ActionWithMailHelper;
import app.mail.action.ActionWithMailHelper.ActionResultListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import callback.ResultCallback;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.common.FilterType;
import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.data.entity.EmailFolder;
import com.fendaria.emailtotal.ui.base.BaseActivity;
import com.fendaria.emailtotal.ui.customview.CustomRecyclerView;
import com.fendaria.emailtotal.ui.customview.HorizontalRefreshLayout;
import com.fendaria.emailtotal.ui.customview.RefreshChecker;
import com.fendaria.emailtotal.ui.detail.MailDetailActivity;
import com.fendaria.emailtotal.ui.main.adapter.MailAdapter;
import com.fendaria.emailtotal.ui.main.customview.MainToolbar;
import com.utility.SharedPreference;

import app.email.dao.AccountManager;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import listener.EndlessScrollListener;

import email.EmailFolderApi;
import email.MailRepository;

import app.emailclient.ActivityUtils;
import app.emailclient.AppLogger;
import utils.NetworkUtils;
import app.emailclient.SelectionUtils;
import app.emailclient.SettingsManager;
import app.emailclient.ToastUtils2;

import app.viewmodel.AccountViewModel;
import app.viewmodel.MailListViewModel;

/**
 * Subclasses supply the folder type and may override the layout, adapter, optional views and the
 * post-load hook; the host activity is cast to MainActivity for the toolbar and folder switching,
 * and to BaseActivity for sync events and for starting the detail screen.
 */
public abstract class MailFragment extends Fragment implements
        MailAdapter.MailActionListener, BaseActivity.SyncListener {
    /**
     * Scoped to the host activity in onActivityCreated, so its account, folder name and selection
     * map are shared with the activity; it must be set before bindViewModels, which reads the
     * folder name from it.
     */
    public AccountViewModel accountViewModel;
    /**
     * True until the first email list is shown, and set back to true on an account switch; only
     * while it is true can a short list trigger a sync.
     */
    public boolean isFirstLoad = true;
    /**
     * Receives filtered loads and load-more pages; the swipe refresh, filter and load-more paths
     * all pass this same instance to MailRepository.
     */
    public ResultCallback<List<Email>> emailListener;
    Unbinder binding;
    @BindView(R.id.recycler_view)
    CustomRecyclerView recyclerView;
    @BindView(R.id.horizontal_refresh_view)
    HorizontalRefreshLayout horizontalRefreshView;
    @BindView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout mSwipeRefresh;
    protected MailAdapter adapter;
    /**
     * Scoped to this fragment and created with the folder name and type; it owns the email list
     * and the filter LiveData.
     */
    private MailListViewModel listViewModel;
    /**
     * Built in initListeners; its state is reset before each sync and after an offline load-more,
     * so paging can fire again.
     */
    private EndlessScrollListener scrollListener;
    /**
     * Receives sync results; only results whose folder name matches getFolderName() are applied.
     */
    private ResultCallback<List<Email>> syncListener;
    /**
     * Set on every filter change and cleared once the next email list has been scrolled to the
     * top.
     */
    private boolean filterChanged;
    /**
     * Set when a sync result is saved; the next email list delivery then redraws the whole adapter
     * and clears it.
     */
    private boolean needsAdapterRefresh;

    /**
     * Khởi tạo các View tùy chọn khi tạo View
     */
    protected void setupOptionalViews() {
    }

    /**
     * Lấy kiểu thư mục được hỗ trợ bởi fragment này
     * @return Một số nguyên đại diện cho kiểu thư mục
     */
    protected abstract int getFolderType();

    /**
     * Thiết lập các view model cho fragment này + gắn kết chúng với LifeCycleOwner (Activity, Fragment, ...)
     */
    protected void bindViewModels() {
        // getFolderName() reads from accountViewModel, so onActivityCreated must assign it before
        // this runs.
        MailListViewModel.MailListViewModelFactory factory =
                new MailListViewModel.MailListViewModelFactory(getActivity().getApplication(), getFolderName(), getFolderType());
        listViewModel = new ViewModelProvider(this, factory).get(MailListViewModel.class);
        // These observers are bound to the view lifecycle, so they are removed when the view is
        // destroyed and no callback reaches the unbound views.
        listViewModel.getEmailList().observe(
            getViewLifecycleOwner(), this::onListEmailsChanged
        );
        accountViewModel.getAccount().observe(getViewLifecycleOwner(), this::onAccountChanged);
        // Every filter value set, including the ALL reset on an account switch, comes back through
        // onFilterTypeChanged.
        listViewModel.filter.observe(getViewLifecycleOwner(), this::onFilterTypeChanged);
        accountViewModel.selectedEmails.observe(
            getViewLifecycleOwner(), this::onSelectedEmailsChange
        );
    }

    /**
     * Thiết lập các listener cho fragment này
     */
    protected void initListeners() {
        emailListener = new ResultCallback<List<Email>>() {

            @Override
            public void onFailure(String errorMessage) {
                AppLogger.info("TungDT", "onFailure errorMessage");
                // When the mail store has lost its connection while the network is up, a fresh
                // sign-in is started with the first stored Account; the failure is still reported
                // to the list.
                if (errorMessage != null && errorMessage.contains("Store was not connected !") && NetworkUtils.isConnected()) {
                    AccountManager.signInWithCurrentAccount(ActivityUtils.findFirst(Account.class));
                }
                onLoadFailureNotify(MailFragment.this, errorMessage);
            }

            @Override
            public void onSuccess(List<Email> emails) {
                AppLogger.info("TungDT", "getListEmailListener onSuccess emails.size() " + emails.size());
                AppLogger.info("TungDT", "getListEmailListener onSuccess getFolderName " + getFolderName());
                onLoadSuccessNotify(MailFragment.this);
                // Saved with the flag false, while sync results are saved with true; the adapter's
                // finished state has already been posted just before this.
                MailRepository.saveEmails(getFolderName(), emails, false);
                onEmailsLoaded(MailFragment.this, emails);
                // An empty page still updates the folder record, using the items already in the
                // adapter.
                if (emails.isEmpty()) {
                    EmailFolderApi.updateFolderEmails(adapter.getItems(), getFolderName());
                }
            }

            @Override
            public void onSuccessWithFolder(List<Email> data, String folderName) {
                AppLogger.info("TungDT", "getListEmailListener onSuccess emails.size() " + data.size());
                AppLogger.info("TungDT", "getListEmailListener onSuccess getFolderName " + getFolderName());
                onLoadSuccessNotify(MailFragment.this);
                MailRepository.saveEmails(getFolderName(), data, false);
                onEmailsLoaded(MailFragment.this, data);
                if (data.isEmpty()) {
                    EmailFolderApi.updateFolderEmails(adapter.getItems(), getFolderName());
                }
            }
        };
        // Plain onSuccess is a no-op in this handler, so only results that carry their folder name
        // are applied.
        syncListener = new ResultCallback<List<Email>>() {

            @Override
            public void onFailure(String errorMessage) {
                AppLogger.info("TungDT", "syncEmailListener onFailure : " + errorMessage);
                if (errorMessage != null && errorMessage.contains("Store was not connected !") && NetworkUtils.isConnected()) {
                    AccountManager.signInWithCurrentAccount(ActivityUtils.findFirst(Account.class));
                }
                onLoadFailureNotify(MailFragment.this, errorMessage);
            }

            @Override
            public void onSuccess(List<Email> emails) {
            }

            @Override
            public void onSuccessWithFolder(List<Email> data, String currentFolder) {
                AppLogger.info("TungDT", "syncEmailListener onSuccess emails.size() " + data.size());
                AppLogger.info("TungDT", "syncEmailListener onSuccess getFolderName " + getFolderName());
                AppLogger.info("TungDT", "syncEmailListener onSuccess current FolderName " + currentFolder);
                // Results for any other folder are dropped, so a sync of a different folder never
                // fills this list.
                if (getFolderName().equals(currentFolder)) {
                    // The flag is set before saving, so the list delivery that follows redraws
                    // every row.
                    setAdapterRefreshPending(MailFragment.this, true);
                    MailRepository.saveEmails(getFolderName(), data, true);
                    onEmailsLoaded(MailFragment.this, data);
                }
            }
        };
        mSwipeRefresh.setOnRefreshListener(this::onRefreshRequested);

        // The next page is requested only once at least 12 items are in the list, so a short list
        // does not trigger paging.
        scrollListener = new EndlessScrollListener((LinearLayoutManager) recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (totalItemsCount >= 12) {
                    MailFragment.this.onLoadMore(page, totalItemsCount);
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

    }

    /**
     * All three BaseActivity sync callbacks only show or hide the horizontal progress bar.
     */
    @Override
    public void onSyncStarted() {
        showHorizontalRefreshView();
    }

    /**
     * Khởi tạo các view cho fragment này
     */
    protected void initView() {
        AppLogger.log("MailFragment initView");
        // Being offline only shows a toast; the view is still built.
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.show(R.string.msg_please_check_internet_connect);
        }
        // The adapter starts empty and is filled by onListEmailsChanged; its retry button reruns
        // the load-more check.
        adapter = createAdapter(new ArrayList<>(), this);
        adapter.setRetryClickListener(this::loadMoreIfNeeded);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Shows the loading state until a result or the empty view replaces it.
        recyclerView.setState(CustomRecyclerView.State.LOADING);

        mSwipeRefresh.setColorSchemeResources(R.color.blue, R.color.purple,
                R.color.green,
                R.color.orange);

        horizontalRefreshView.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    /**
     *
     * Khởi tạo adapter cho fragment này
     * @param messages danh sách email cần hiển thị
     * @param listener các listener cho việc hiển thị và tương tác
     * @return adapter thể hiện danh sách email (MailAdapter)
     */
    protected MailAdapter createAdapter(ArrayList<Email> messages, MailAdapter.MailActionListener listener) {
        return new MailAdapter(messages, listener);
    }

    /**
     * Thay đổi toàn bộ view khi orientation thay đổi
     */
    public void updateLayoutForOrientation() {
        // Landscape turns the portrait layout off; any other orientation value, including
        // undefined, keeps it on.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            recyclerView.setPortraitLayout(false);
        } else {
            recyclerView.setPortraitLayout(true);
        }
    }

    /**
     * Lấy mã layout tương ứng
     * @return mã của layout trong Resource Map (R)
     */
    protected int getLayoutResId() {
        return R.layout.baz_fragment_list_mail;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Activity-scoped, and assigned before bindViewModels, which depends on it.
        accountViewModel = new ViewModelProvider(getActivity()).get(AccountViewModel.class);
        // Sync start, finish and failure events are received only when the host is a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setListener(MailFragment.this);
        }
        bindViewModels();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLogger.log("MailFragment onCreateView", getClass().getSimpleName());
        View view = inflater.inflate(getLayoutResId(), container, false);
        // Views must be bound before setupOptionalViews, initListeners and initView use them.
        binding = ButterKnife.bind(this, view);
        setupOptionalViews();
        initListeners();
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the three view fields are null, which the null checks in the posting,
        // progress and refresh helpers guard against.
        binding.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Chuyển về hộp thư đến khi danh sách thư mục đã thay đổi
        if (Paper.book().read("HAS_FOLDER_CHANGE", false) && getFolderType() == 8) {
            // The stored flag is cleared before switching, so the switch happens once per change,
            // and only the fragment whose folder type is 8 reacts to it.
            Paper.book().write("HAS_FOLDER_CHANGE", false);
            if (getActivity() != null && getActivity() instanceof MainActivity) {
                // The inbox folder name comes from the current account; nothing is switched when
                // the host is not a MainActivity.
                EmailFolder inboxFolder = new EmailFolder(
                        getString(R.string.inbox),
                        null,
                        AccountManager.getCurrentAccount().getFolderNameInbox(),
                        null,
                        null,
                        1
                );
                ((MainActivity) getActivity()).switchMailFolder(inboxFolder);
            }
        }
    }

    /**
     * Lấy toolbar tương ứng
     * @return toolbar (MainToolbar)
     */
    private MainToolbar getToolBar() {
        // Precondition: the host activity is a MainActivity.
        return ((MainActivity) getActivity()).toolBar;
    }

    /**
     * Thực hiện các hành động tương ứng với loại hiện tại
     * @param filterType loại filter áp dụng
     */
    private void onFilterTypeChanged(FilterType filterType) {
        AppLogger.log("MailFragment onChanged filterType", filterType);
        // Marks that the next email list should be scrolled to the top.
        filterChanged = true;
        getToolBar().setFilterType(filterType);
        // Only non-ALL filters start a load here, with the horizontal bar shown; ALL starts none.
        if (filterType != FilterType.ALL) {
            showHorizontalRefreshView();
            MailRepository.loadFilteredEmails(filterType, getFolderName(), emailListener);
        }
        scrollToTop();
        if (adapter != null) {
            adapter.closeCurrentSwipeInstantly();
        }
    }

    /**
     * Xử lý các thay đổi khi account thay đổi
     * @param account tài khoản tương ứng sử dụng
     */
    private void onAccountChanged(Account account) {
        AppLogger.log("MailFragment onAccountChanged");
        // An invalid account clears the remembered email, so the next valid account always counts
        // as new.
        if (AccountManager.isAccountInvalid(account)) {
            AppLogger.log("MailFragment onAccountChanged : invalid");
            accountViewModel.currentAccountEmail = "";
            return;
        }
        // TextUtils.equals treats two nulls as equal, so only a real change of address resets the
        // list.
        if (!TextUtils.equals(accountViewModel.currentAccountEmail, account.getAccountEmail())) {
            hideHorizontalRefreshView();
            onChangedToNewAccount(account);
            // Recorded after the reset, so a repeated emission of the same account is ignored.
            accountViewModel.currentAccountEmail = account.getAccountEmail();
        }
    }

    /**
     * Xử lý riêng khi account thay đổi
     * @param account tài khoản tương ứng sử dụng
     */
    private void onChangedToNewAccount(Account account) {
        AppLogger.log("MailFragment onChangedToNewAccount");
        adapter.closeCurrentSwipeInstantly();
        // Re-enables the short-list sync in onListEmailsChanged and resets the filter, which comes
        // back through onFilterTypeChanged.
        isFirstLoad = true;
        applyFilterType(FilterType.ALL);
    }

    // Hook wrappers
    private void postAdapterUpdate() { if (adapter != null && recyclerView != null) recyclerView.post(this::updateAdapterView); }
    /**
     * This helper and postAdapterUpdate queue their adapter call on the RecyclerView's message
     * queue instead of running it at once, and post nothing once the views are unbound.
     */
    private void postAdapterReset() { if (adapter != null && recyclerView != null) recyclerView.post(this::resetAdapterView); }
    /**
     * These static wrappers let the anonymous callbacks reach the private handlers through the
     * fragment passed in.
     */
    static void onLoadFailureNotify(MailFragment frag, String msg) { frag.onEmailLoadFailure(msg); }
    static void onLoadSuccessNotify(MailFragment frag) { frag.postAdapterNotify(); }
    static void onEmailsLoaded(MailFragment frag, List<Email> list) { frag.onEmailLoadSuccess(list); }
    static void setAdapterRefreshPending(MailFragment f, boolean v) { f.needsAdapterRefresh = v; }
    /**
     * postAdapterUpdate ends in the adapter's error state, while postAdapterReset ends in its
     * loading state.
     */
    private void updateAdapterView() { if (adapter != null) adapter.onLoadError(); }
    private void resetAdapterView() { if (adapter != null) adapter.showLoading(); }

    /**
     * A failed load shows the empty view, switches the adapter to its error state and stops both
     * progress indicators.
     */
    private void onEmailLoadFailure(String msg) {
        AppLogger.log("MailFragment getListEmail onFailure", getFolderName(), msg);
        if (recyclerView != null) recyclerView.showEmptyView();
        postAdapterUpdate();
        stopRefreshing();
    }
    /**
     * Only an empty result shows the empty view; rows are not set from here.
     */
    private void onEmailLoadSuccess(List<Email> emails) {
        AppLogger.log("MailFragment getListEmail onSuccess ", emails.size(), getFolderName());
        if (emails.isEmpty() && recyclerView != null) recyclerView.showEmptyView();
        stopRefreshing();
    }

    /**
     * Publishes the adapter's selection map to the shared ViewModel, and onSelectedEmailsChange
     * reacts through its observer; the clicked email itself is not used.
     */
    private void handleSelectingEmail(Email message) { AppLogger.log("MailFragment handleSelectingMultiEmails"); accountViewModel.selectedEmails.setValue(adapter.getSelectedEmailsMap()); }

    /**
     * Hiện dialog action trên các email đã chọn
     * @param actionId id hành động
     */
    public void showEmailActionDialog(int actionId) {
        // Works on a copy of the current selection; once emails are moved, MainActivity's action
        // mode is closed.
        HashMap<String, Email> selectedEmailsMap = accountViewModel.selectedEmails.getValue();
        List<Email> selectedEmails = new ArrayList<>(selectedEmailsMap.values());
        ActionResultListener actionResultListener = new ActionResultListener() {

            @Override
            public void onEmailsMoved(List<Email> Emails) {
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).dismissActionMode();
                }
            }
        };
        ActionWithMailHelper.onAction(getActivity(), getChildFragmentManager(),
                mSwipeRefresh, actionId,
                ActivityUtils.prepareEmailList(selectedEmails),
                actionResultListener);
    }

    /**
     * Posted after a successful load to put the adapter in its finished state.
     */
    private void postAdapterNotify() { if (adapter != null && recyclerView != null) recyclerView.post(this::notifyAdapterChanged); }
    private void notifyAdapterChanged() { if (adapter != null) adapter.onLoadFinished(); }

    private void onRefreshRequested() {
        // The swipe spinner is hidden right away; progress is shown with the horizontal bar
        // instead.
        adapter.closeCurrentSwipe();
        mSwipeRefresh.setRefreshing(false);
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.show(R.string.msg_please_check_internet_connect);
            return;
        }
        showHorizontalRefreshView();
        // Right after a dismissal no load is started: the snackbar is dismissed and the indicators
        // stop after 3000 ms.
        if (RefreshChecker.isRecentlyDismissed()) {
            ActionWithMailHelper.dismissSnackbar();
            AppLogger.debug("TungDT", "FAKE Refresh");
            new Handler().postDelayed(this::stopRefreshing, 3000L);
        } else {
            // With ALL, the folder is resynced through syncListener after the repository is
            // prepared; other filters reload through emailListener.
            if (getFilterType() == FilterType.ALL) {
                MailRepository.prepareRefresh();
                syncEmails(AccountManager.getCurrentAccount());
            } else {
                MailRepository.loadFilteredEmails(getFilterType(), getFolderName(), emailListener);
            }

        }
    }

    /**
     * Retry handler: reruns the load-more check with the scroll listener's current page and item
     * count, under the same 12-item minimum.
     */
    private void loadMoreIfNeeded(View view) {
        if (scrollListener == null) {
            return;
        }
        int totalItemsCount = scrollListener.getLayoutManager().getItemCount();
        int currentPage = scrollListener.getCurrentPage();
        if (totalItemsCount >= 12) {
            onLoadMore(currentPage, totalItemsCount);
        }
    }

    private void refreshAdapterData() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSyncFinished() {
        hideHorizontalRefreshView();
    }

    @Override
    public void onSyncFailed() {
        hideHorizontalRefreshView();
    }

    @Override
    public void onEmailClick(Email message) {
        AppLogger.log("MailFragment onItemClick");
        // Clicks are ignored while the adapter's getItemCount() returns 0.
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        // Any open swipe is closed and the selection cleared before the detail screen opens.
        adapter.closeCurrentSwipeInstantly();
        clearSelection();
        openEmailDetail(message);
    }

    protected void onLoadMore(int page, int totalItemsCount) {
        AppLogger.debug("MailFragment", "onLoadMore totalItemsCount : " + totalItemsCount);
        // Offline, the footer is switched to loading and then to error, and the scroll state is
        // reset so a later scroll can try again.
        if (!NetworkUtils.isConnected()) {
            postAdapterReset();
            postAdapterUpdate();
            scrollListener.resetState();
            return;
        }
        postAdapterReset();
        AppLogger.log("MailFragment onLoadMore", page, totalItemsCount);
        // Rounds the offset down to a multiple of 15: for example, 37 becomes 37 - 7 = 30, while
        // 45 stays 45.
        totalItemsCount -= totalItemsCount % 15;
        // The account is the shared ViewModel's current value.
        MailRepository.loadMoreEmails(getFolderName(), totalItemsCount, getEmailViewModel().getAccount().getValue(), emailListener);
    }

    /**
     * An avatar tap and a long press both update the selection.
     */
    @Override
    public void onAvatarClick(Email message) {
        handleSelectingEmail(message);
    }

    @Override
    public void onEmailLongClick(Email message) {
        handleSelectingEmail(message);
    }

    protected void clearSelection() {
        // Replacing the map with an empty one makes onSelectedEmailsChange leave selection mode.
        accountViewModel.selectedEmails.setValue(new HashMap<>());
    }

    public FilterType getFilterType() {
        FilterType filterType = listViewModel.filter.getValue();
        AppLogger.log("MailFragment getFilterType", filterType);
        // No filter has been set yet, so it is treated as ALL.
        if (filterType == null) {
            return FilterType.ALL;
        }
        return filterType;
    }

    public String getFolderName() {
        // The folder name lives in the shared AccountViewModel, not in this fragment.
        return getEmailViewModel().folderName.getValue();
    }

    public AccountViewModel getEmailViewModel() {
        return accountViewModel;
    }

    protected void onSelectedEmailsChange(HashMap<String, Email> selectedEmailsMap) {
        AppLogger.log("MailFragment onSelectedEmailsChange");
        // There is nothing to update when there is neither a selection nor any row.
        if (SelectionUtils.isEmptyMap(selectedEmailsMap) && SelectionUtils.isEmptyList(adapter.getItems())) {
            return;
        }
        // An empty selection turns swiping back on and clears any selection left in the adapter.
        if (SelectionUtils.isEmptyMap(selectedEmailsMap)) {
            adapter.setSwipeEnabled(true);
            if (adapter.hasSelectedEmails()) {
                adapter.clearSelection();
            }
            adapter.notifyDataSetChanged();
        } else if (selectedEmailsMap.size() == 1) {
            // Exactly one selected email closes any open swipe, turns swiping off and redraws the
            // rows after 300 ms; larger selections change nothing here.
            adapter.closeCurrentSwipeInstantly();
            adapter.setSwipeEnabled(false);
            new Handler().postDelayed(this::refreshAdapterData, 300L);
        }
    }

    /**
     * Khi danh sách email thay đổi thì cập nhật hiển thị
     */
    protected void onListEmailsChanged(List<Email> emailList) {
        // A null list is treated as empty, so the adapter and the folder caches still update.
        if (emailList == null) {
            AppLogger.debug("TungDT", "MailFragment onListEmailsChanged null");
            emailList = new ArrayList<>();
        } else {
            AppLogger.debug("TungDT", "MailFragment onListEmailsChanged emails.size() " + emailList.size());
        }
        // The adapter gets its own copy of the list.
        adapter.setItems(new ArrayList<>(emailList));
        EmailFolderApi.cacheEmails(emailList);
        Account account = AccountManager.getCurrentAccount();
        String folderName = getFolderName();
        // Folder type 7 records the emails under the account's inbox folder name instead of the
        // current folder name.
        EmailFolderApi
                .updateFolderEmails(
                        emailList,
                        getFolderType() == 7
                                ? account.getFolderNameInbox() : folderName
                );
        // Only the first list after creation or after an account switch can start a sync, and only
        // when it has fewer than 15 emails: 10 emails starts a sync, while 20 emails or any later
        // list turns sync off.
        if (emailList.size() < 15 && isFirstLoad) {
            SettingsManager.getInstance().enableSync();
            syncEmails(AccountManager.getCurrentAccount());
        } else {
            SettingsManager.getInstance().disableSync();
        }
        isFirstLoad = false;
        // Scrolling to the top after a filter change waits until the new list is in the adapter.
        if (filterChanged) {
            scrollToTop();
            filterChanged = false;
        }
        // A sync result saved earlier asks for one full redraw.
        if (needsAdapterRefresh) {
            adapter.notifyDataSetChanged();
            needsAdapterRefresh = false;
        }
        Log.d("TungDT", "Display" + emailList.size());
        // Subclass hook, called last, after all the flags have been handled.
        onEmailsLoadedHook();
    }

    /**
     * Sử dụng Hook này trong lúc nạp
     */
    protected void onEmailsLoadedHook() {

    }

    /**
     * Cuộn view list lên phía trên cùng màn hình
     */
    protected void scrollToTop() {
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
    }

    /**
     * Đặt lại filter type cho list
     * @param filterType kiểu filter cần áp dụng
     */
    public void applyFilterType(FilterType filterType) {
        // Triggers onFilterTypeChanged through the observer set up in bindViewModels.
        listViewModel.filter.setValue(filterType);
    }

    /**
     * Mở trang xem chi tiết email
     * @param MailEntity email để xem chi tiết
     */
    protected void openEmailDetail(Email MailEntity) {

        // Sets the stored unlocked flag before leaving for the detail screen.
        SharedPreference.setBoolean(getActivity(), "KEY_APP_IS_UNLOCKED", Boolean.TRUE);
        Intent intent = new Intent(getActivity(), MailDetailActivity.class);
        // Passes IDs built from the adapter's items and from those picked for the clicked email,
        // plus that email's own ID and folder name; the result returns to the host activity under
        // request code 1002.
        intent.putExtra("LIST_MAILS_ID", ActivityUtils.buildEmailIdList(adapter.getItems(), ActivityUtils.findEmailsForDetail(adapter.getItems(), MailEntity)));
        intent.putExtra("PASS_EMAIL_ID_IN_REALM", MailEntity.emailId);
        intent.putExtra("pass_email_folder_name", MailEntity.folderName);
        ((BaseActivity) getActivity()).startActivityForResult(intent, 1002);
    }

    /**
     * Hiện view biểu thị đang làm mới trang nhưng theo chiều ngang
     */
    public void showHorizontalRefreshView() {
        AppLogger.log("MailFragment showHorizontalRefreshView", horizontalRefreshView);
        // The field is null after onDestroyView, so both show and hide do nothing then.
        if (horizontalRefreshView != null) {
            horizontalRefreshView.setVisibility(View.VISIBLE);
            horizontalRefreshView.setRefreshing(true);
        }
    }

    /**
     * Ẩn view thông báo đang làm mới trang
     */
    public void hideHorizontalRefreshView() {
        if (horizontalRefreshView != null) {
            horizontalRefreshView.setVisibility(View.GONE);
            horizontalRefreshView.setRefreshing(false);
        }
    }

    @Override
    public void onEmailAction(int actionId, Email message) {
        // Single-email action from a row; the row is replaced only for action ids 3 and 1, using
        // the first email the helper returns.
        List<Email> Emails = Collections.singletonList(message);
        ActionResultListener actionResultListener = new ActionResultListener() {
            @Override
            public void onEmailsMoved(List<Email> Emails) {
                Email MailEntity = Emails.get(0);
                List<Integer> changeSeenEmailTypes = Arrays.asList(3, 1);
                if (changeSeenEmailTypes.contains(actionId)) {
                    adapter.replaceEmail(MailEntity);
                }
            }
        };
        ActionWithMailHelper.onAction(getActivity(), getChildFragmentManager(),
                mSwipeRefresh,
                actionId,
                ActivityUtils.prepareEmailList(Emails),
                actionResultListener);
    }

    /**
     * Đồng bộ email cho thư mục hiện tại
     */
    public void syncEmails(Account account) {
        AppLogger.debug("TungDT", "begin syncEmails");
        // An invalid account starts nothing, not even a progress indicator.
        if (AccountManager.isAccountInvalid(account)) {
            return;
        }
        AppLogger.log("MailFragment syncEmails", getFolderName());
        // A list that already has rows keeps them and shows the horizontal bar; an empty list
        // shows the recycler's loading state instead.
        if (adapter == null || adapter.getItemCount() != 0
                || recyclerView == null) {
            showHorizontalRefreshView();
        } else {
            recyclerView.setState(CustomRecyclerView.State.LOADING);
        }
        // Resetting the scroll state lets paging start over after the sync.
        if (scrollListener != null) {
            scrollListener.resetState();
        }
        // The adapter's getItemCount() count is passed to the repository together with the account.
        MailRepository.syncEmails(getFolderName(), adapter.getItemCount(), account, syncListener);
    }

    public void refreshAdapterList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Kết thúc hiệu ứng tải của danh sách
     */
    public void stopLoading() {
        if (recyclerView != null) {
            recyclerView.stopLoading();
        }
    }

    /**
     * Kết thúc các hiệu ứng khi tải tin (không bao gồm xóa trắng các nội dung đang có)
     */
    public void stopRefreshing() {
        // Null-checked so it can still run after the views are unbound.
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }
        hideHorizontalRefreshView();
    }
}
