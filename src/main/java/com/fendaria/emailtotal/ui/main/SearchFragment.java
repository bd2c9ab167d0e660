/*
 * Runs the mail list screen that searches messages on the server through a SearchView. Live edits
 * from the view (text, search type, case, whole words, folder) go into a SearchViewModel, whose
 * email list feeds the shown list. Explicit requests from the keyboard, the view or a swipe
 * refresh all go through searchEmailsFromServer, which calls MailRepository.searchEmails with
 * emailListener. That callback saves the results under searchedFolder and stops the refresh
 * indicator. On phones a keyboard listener hides the activity's container while the soft keyboard
 * is open.
 */
package com.fendaria.emailtotal.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import email.MailRepository;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.ui.base.BaseActivity;
import com.fendaria.emailtotal.ui.main.customview.SearchView;

import app.viewmodel.SearchViewModel;

import java.util.List;

import callback.ResultCallback;
import app.emailclient.ActivityUtils;
import app.emailclient.AppLogger;
import app.emailclient.ImageLoader;
import utils.NetworkUtils;
import app.emailclient.ToastUtils2;

public class SearchFragment extends MailFragment implements SearchView.SearchViewListener {

    private SearchViewModel viewModel;
    @BindView(R.id.search_view)
    public SearchView searchView;

    /**
     * Set when the search text becomes empty; onEmailsLoadedHook consumes it once to scroll the
     * list back to the first item after the next load.
     */
    private boolean scrollToTopPending;

    /**
     * Holds the delayed showContainer call so that a later keyboard event can cancel it before it
     * runs.
     */
    private final Handler containerHandler = new Handler();

    /**
     * Folder of the last started server search; onSuccess saves results under it even if the
     * view's folder changes while the request runs.
     */
    private String searchedFolder;

    /**
     * Registers only on non-tablets with an attached activity; onDestroyView unregisters by the
     * activity's window.
     */
    private void registerKeyboardListener() {
        if (!ActivityUtils.isTablet() && getActivity() != null) {
            KeyboardUtils.registerSoftInputChangedListener(getActivity(), new KeyboardUtils.OnSoftInputChangedListener() {
                @Override
                public void onSoftInputChanged(int height) {
                    if (getActivity() instanceof BaseActivity) {
                        BaseActivity activity = (BaseActivity) getActivity();
                        // Drops any pending showContainer, so a keyboard that reopens within 500
                        // ms keeps the container hidden.
                        containerHandler.removeCallbacksAndMessages(null);
                        // Treat a soft input taller than 150px as an open keyboard
                        if (height > 150) {
                            activity.hideContainer();
                        } else {
                            // Showing waits 500 ms; if the keyboard opens again inside that time,
                            // the next event removes this runnable and the container stays hidden.
                            containerHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (activity != null) {
                                        activity.showContainer();
                                    }
                                }
                            }, 500);
                        }
                    }
                }
            });
        }
    }

    /**
     * Stops the swipe spinner at once and reruns the search with the SearchView's current
     * settings; prepareRefresh is still called when offline.
     */
    private void refreshSearch() {
        MailRepository.prepareRefresh();
        mSwipeRefresh.setRefreshing(false);
        searchView.clearInputFocus();
        if (NetworkUtils.isConnected()) {
            searchEmailsFromServer(searchView.getSearchString(), searchView.getSearchType(), searchView.isSensitiveCase(), searchView.isMatchWholeWords(), searchView.getFolder());
        } else {
            ToastUtils2.showMessage(R.string.msg_please_check_internet_connect);
        }

    }

    private void updateFolder(String folder) {
        searchView.setFolder(folder);
    }

    /**
     * Empty text only shows a prompt and no network only shows a toast, so neither sends a
     * request; the folder is recorded before the call so emailListener sees it.
     */
    private void searchEmailsFromServer(String searchString, int searchType, boolean sensitiveCase, boolean matchWholeWords, String folder) {
        if (TextUtils.isEmpty(searchString)) {
            ToastUtils2.showText(getString(R.string.plz_input_text_to_search));
        } else if (NetworkUtils.isConnected()) {
            showHorizontalRefreshView();
            searchedFolder = folder;
            MailRepository.searchEmails(searchString, searchType, sensitiveCase, matchWholeWords, folder, emailListener);
            searchView.clearInputFocus();
            ImageLoader.clear(getActivity());
        } else {
            ToastUtils2.showMessage(R.string.msg_please_check_internet_connect);
        }
    }

    @Override
    public void onCancelSearch() {
        getActivity().onBackPressed();
        ImageLoader.clear(getActivity());
    }

    @Override
    public void onSearchFromKeyboard(String searchString, int searchType, boolean sensitiveCase, boolean matchWholeWords, String folder) {
        AppLogger.log("SearchFragment onClickSearchIconFromKeyboard searchEmailsFromServer");
        searchEmailsFromServer(searchString, searchType, sensitiveCase, matchWholeWords, folder);
    }

    /**
     * Runs after each email list load; scrolls to the top only when the flag is set, then clears
     * it so later loads keep their scroll position.
     */
    @Override
    protected void onEmailsLoadedHook() {
        if (scrollToTopPending) {
            scrollToTopPending = false;
            recyclerView.moveToPosition(0);
        }
    }

    /**
     * Only updates the view model and sends no server request; an empty key arms the scroll to the
     * top, while any other key disarms it.
     */
    @Override
    public void onSearchTextChanged(String key, int searchType, boolean sensitiveCase, boolean matchWholeWords, String folder) {
        viewModel.searchKey.setValue(key);
        if (TextUtils.isEmpty(key)) {
            scrollToTopPending = true;
        } else {
            scrollToTopPending = false;
        }
    }

    @Override
    public void onSearchRequested(String key, int searchType, boolean sensitiveCase, boolean matchWholeWords, String folder) {
        searchEmailsFromServer(key, searchType, sensitiveCase, matchWholeWords, folder);
    }

    /**
     * Folder changes in the shared email view model update the SearchView; the search view model
     * starts with the current folder, and every observer is tied to this fragment's lifecycle.
     */
    @Override
    protected void bindViewModels() {
        getEmailViewModel().folderName.observe(this, this::updateFolder);
        searchView.setFolder(getFolderName());
        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        viewModel.folder.setValue(getFolderName());
        viewModel.emails.observe(this, this::onListEmailsChanged);
        accountViewModel.selectedEmails.observe(this, this::onSelectedEmailsChange);
    }

    /**
     * Refreshes the activity's selection and always returns false.
     */
    public boolean onBackFromSearch() {
        ((MainActivity) getActivity()).refreshSelection();
        return false;
    }

    /**
     * Each option change clears the selection before storing its value; this switch's value goes
     * to matchWholeWords.
     */
    @Override
    public void onSwipeRefreshChanged(boolean enable) {
        clearSelection();
        viewModel.matchWholeWords.setValue(enable);
    }

    @Override
    public void onSearchEnabledChanged(boolean enable) {
        clearSelection();
        viewModel.sensitiveCase.setValue(enable);
    }

    /**
     * The updated text is stored as the view model's folder.
     */
    @Override
    public void onSearchTextUpdated(String text) {
        clearSelection();
        viewModel.folder.setValue(text);
    }

    public void hideKeyboard() {
        ActivityUtils.hideSoftKeyboard(getActivity());
    }

    @Override
    public void onSearchTypeChanged(int mode) {
        clearSelection();
        viewModel.searchType.setValue(mode);
    }

    @Override
    public String getFolderName() {
        // Returns null while the shared folderName LiveData holds no value.
        return getEmailViewModel().folderName.getValue();
    }

    @Override
    protected int getFolderType() {
        return getEmailViewModel().folderType;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.baz_fragment_search;
    }

    @Override
    public void onDestroyView() {
        // Unregisters through the activity's window, matching registerKeyboardListener; skipped
        // when the fragment is detached.
        super.onDestroyView();
        if (getActivity() != null) {
            KeyboardUtils.unregisterSoftInputChangedListener(getActivity().getWindow());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ImageLoader.clear(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerKeyboardListener();
    }

    /**
     * Marks the first load done and starts with an empty search field.
     */
    @Override
    protected void setupOptionalViews() {
        isFirstLoad = false;
        searchView.setText("");
    }

    @Override
    protected void initListeners() {
        searchView.setListener(this);

        // Callback handed to MailRepository.searchEmails; both outcomes stop the refresh
        // indicator.
        emailListener = new ResultCallback<List<Email>>() {
            @Override
            public void onFailure(String error) {
                super.onFailure(error);
                AppLogger.log("MailFragment getListMails onFailure", getFolderName(), error);
                stopRefreshing();
            }

            @Override
            public void onSuccess(List<Email> data) {
                // Results are saved only while the fragment is visible; otherwise they are
                // dropped, but refreshing still stops.
                if (isVisible()) {
                    AppLogger.log("MailFragment getListMails onSuccess ", data.size(), getFolderName());
                    // Saved under the folder that was chosen when the search began.
                    MailRepository.saveEmails(searchedFolder, data, false);
                }
                stopRefreshing();
            }
        };
        mSwipeRefresh.setOnRefreshListener(() -> refreshSearch());
    }

    @Override
    protected void initView() {
        super.initView();
        hideKeyboard();
    }
}
