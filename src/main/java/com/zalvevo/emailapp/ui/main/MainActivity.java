/*
 * Runs the main mailbox screen: it hosts one folder fragment in frm_container, a navigation drawer
 * and a toolbar, and drives them from MainViewModel observers wired in onCreate. onCreate fixes
 * the start-up order: bind views, add the inbox on a fresh start, show the splash, push the theme,
 * observe the view model, validate the stored account (which leads to sign-in or to ad loading),
 * then schedule jobs, create the app directory before copying an asset into it, and register with
 * EventBus. Ads go through static factory holders, AdmobAdHolder.factory or AdmobManager.factory
 * depending on ProManager.useFacebookAds; this activity creates them, points their listener at
 * itself, resumes them and releases them in onDestroy. Back presses lead to a rate prompt, an exit
 * ad or an exit dialog, and the selection action mode follows viewModel.selectedMails.
 */
package com.zalvevo.emailapp.ui.main;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvelio.rateapp.RateAppHelper;
import com.zalvevo.emailapp.data.local.AccountLocalStore;
import com.zalvevo.emailapp.data.model.Account;
import com.zalvevo.emailapp.data.model.EmailMessage;
import com.zalvevo.emailapp.data.model.MailFolder;
import com.zalvevo.emailapp.data.model.Theme;
import com.zalvevo.emailapp.data.source.callback.DataCallback;
import com.zalvevo.emailapp.passcode.UnlockAppActivity;
import com.zalvevo.emailapp.pro.ProManager;
import com.zalvevo.emailapp.service.EmailJobService;
import com.zalvevo.emailapp.ui.base.BaseActivity;
import com.zalvevo.emailapp.ui.base.MailFilter;
import com.zalvevo.emailapp.ui.base.MailSentEvent;
import com.zalvevo.emailapp.ui.compose.ComposeMailActivity;
import com.zalvevo.emailapp.ui.main.action.ActionDialogHelper;
import com.zalvevo.emailapp.ui.main.action.SelectionActionCallback;
import com.zalvevo.emailapp.ui.main.customview.FilterSelectDialogFragment;
import com.zalvevo.emailapp.ui.main.customview.MainNavigationView;
import com.zalvevo.emailapp.ui.main.customview.MainToolbar;
import com.zalvevo.emailapp.ui.main.folder.AllMailFragment;
import com.zalvevo.emailapp.ui.main.folder.ArchiveFragment;
import com.zalvevo.emailapp.ui.main.folder.DraftFragment;
import com.zalvevo.emailapp.ui.main.folder.InboxFragment;
import com.zalvevo.emailapp.ui.main.folder.SentFragment;
import com.zalvevo.emailapp.ui.main.folder.SpamFragment;
import com.zalvevo.emailapp.ui.main.folder.StarredFragment;
import com.zalvevo.emailapp.ui.main.folder.TrashFragment;
import com.zalvevo.emailapp.ui.main.viewmodel.MainViewModel;
import com.zalvevo.emailapp.ui.signin.SignInHomeActivity;
import com.zalvevo.emailapp.ui.theme.ThemeManager;
import com.zalvevo.emailapp.ui.theme.ThemeStoreActivity;
import com.zalvevo.emailapp.utils.AnimationHelper;
import com.zalvevo.emailapp.utils.AppEvents;
import com.zalvevo.emailapp.utils.AppSettings;
import com.zalvevo.emailapp.utils.FileUtils;
import com.zalvevo.emailapp.utils.ListUtils;
import com.zalvevo.emailapp.utils.Logger2;
import com.zalvevo.emailapp.utils.NetworkUtils;
import com.zalvevo.emailapp.utils.PermissionDialogs;
import com.zalvevo.emailapp.utils.ToastUtils2;
import com.zalvevo.emailapp.utils.ViewUtils;
import com.zalvevo.emailapp.utils.ads.admob.AdmobAdBinder;
import com.zalvevo.emailapp.utils.ads.admob.AdmobAdHolder;
import com.zalvevo.emailapp.utils.ads.admob.AdmobBannerFactory;
import com.zalvevo.emailapp.utils.ads.admob.AdmobBannerLoader;
import com.zalvevo.emailapp.utils.ads.facebook.AdmobManager;
import com.zalvevo.emailapp.utils.ads.facebook.FacebookAdBinder;
import com.zalvevo.emailapp.utils.ads.facebook.FacebookBannerFactory;
import com.zalvevo.emailapp.utils.ads.facebook.FacebookBannerLoader;
import com.emailapp.email.client.mail.R;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.util.Logger;
import com.util.Prefs;

import io.paperdb.Paper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements
        AdmobBannerFactory.Listener, FacebookBannerFactory.Listener,
        SelectionActionCallback.Listener,
        MainToolbar.ToolbarListener {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate, so every helper that touches
     * them has to run after that call.
     */
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.ll_progress)
    View llProgress;
    /**
     * Non-null only while a selection action mode is showing; startSelection uses it to avoid
     * opening a second mode, and finishActionMode and onActionModeDestroyed reset it to null.
     */
    public ActionMode actionMode;
    @BindView(R.id.navigation_view)
    MainNavigationView navigationView;
    @BindView(R.id.toolBar)
    MainToolbar toolBar;
    @BindView(R.id.fr_fake_progress)
    ViewGroup frFakeProgress;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.fl_splash)
    FrameLayout frSplash;
    @BindView(R.id.fl_banner_ad)
    FrameLayout viewBannerAds;
    /**
     * When set to true, the next onResume clears it and sends the task to the back once.
     */
    boolean moveToBackOnResume = false;
    public MainViewModel viewModel;
    /**
     * Drives the 100 ms rate polling; rateCheckRunnable sets it to null after the app is rated,
     * which is why onDestroy checks it before use.
     */
    private Handler rateHandler = new Handler();
    /**
     * False after a missing email or a failed account load, and set to true by the first valid
     * account that onAccountChanged receives.
     */
    private volatile boolean accountValidated = false;
    private boolean unlockPending = false;
    private Handler adHandler = new Handler();
    /**
     * Counts how many times the gift-ads check has re-posted itself; the cap of 2 keeps it to
     * three checks in all.
     */
    private int giftAdsRetryCount = 0;
    /**
     * Filled by initAd about two seconds after loadAds; showExitDialog takes its ad view and
     * passes null while it is still unset.
     */
    private AdmobBannerLoader admobBannerLoader;
    private FacebookBannerLoader facebookBannerLoader;

    // ===================== LIFECYCLE =====================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baz_activity_main);
        ButterKnife.bind(this);

        // A saved state means the fragment manager restores the current folder fragment itself, so
        // the inbox is added only on a fresh start to avoid stacking a second one.
        if (savedInstanceState == null) {
            addFragment(R.id.frm_container, new InboxFragment());
        }

        ProManager.getInstance().init();
        viewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        showSplash();
        applyTheme();
        bindViewModelObservers();
        // Runs before setupListeners and the background work; with no stored email it opens
        // sign-in right away, and with one it loads the account and the ads while the splash is
        // showing.
        validateAccount();
        setupListeners();
        EmailJobService.scheduleJob();
        // The directory has to exist before copyAssets opens a FileOutputStream inside it, or the
        // copy fails with an IOException that is only logged.
        ensureAppDirectory();
        scheduleGiftAdsCheck();
        copyAssets();
        // Registration comes last so events reach onMessageEvent only after the views and the view
        // model are set up; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the rotation to whichever folder fragment is in frm_container; getMailFragment
        // returns null when the container holds something else.
        MailFragment fragment = getMailFragment();
        assert fragment != null;
        fragment.updateOrientation();
    }

    @Override
    protected void onStart() {
        // Cleared before super.onStart so the base class sees the activity as running during its
        // own start logic.
        isStopped = false;
        super.onStart();
        boolean hasPassword = Prefs.get(this, "ENABLE_PASSWORD", false);
        // With an active session and the password option on, the unlock screen is opened unless
        // the app already counts as unlocked; without a session the KEY_APP_IS_UNLOCKED flag is
        // cleared, so the next session has to pass the unlock check again.
        if (hasActiveSession()) {
            if (hasPassword && !isAppUnlocked()) {
                Logger.info("start pass screen");
                startActivity(new Intent(this, UnlockAppActivity.class));
                unlockPending = true;
            }
            onSessionActive();
        } else {
            Logger.info("clear session unlock");
            Prefs.put(this, "KEY_APP_IS_UNLOCKED", false);
            setSessionActive(false);
            unlockPending = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEvents.flush();
        // Points the shared factory for the current ad network back at this instance, since it is
        // static and may still hold a listener from an earlier instance.
        if (ProManager.getInstance().useFacebookAds()) {
            if (AdmobManager.factory != null) {
                AdmobManager.factory.setListener(this);
                AdmobManager.factory.resume();
            }
        } else if (AdmobAdHolder.factory != null) {
            AdmobAdHolder.factory.setListener(this);
            AdmobAdHolder.factory.resume();
        }
        if (moveToBackOnResume) {
            moveToBackOnResume = false;
            moveTaskToBack(true);
        }
        // The gift button is GONE when gift ads are off, which frees its space, VISIBLE when the
        // active factory has an ad loaded, and INVISIBLE otherwise, which keeps its slot so the
        // toolbar layout does not shift.
        if (!ProManager.getInstance().isGiftAdsEnabled()) {
            toolBar.getBtnGiftAds().setVisibility(View.GONE);
        } else if (ProManager.getInstance().useFacebookAds()) {
            if (AdmobManager.factory != null && AdmobManager.factory.isAdLoaded()) {
                toolBar.getBtnGiftAds().setVisibility(View.VISIBLE);
            } else {
                toolBar.getBtnGiftAds().setVisibility(View.INVISIBLE);
            }
        } else {
            if (AdmobAdHolder.factory != null && AdmobAdHolder.factory.isAdLoaded()) {
                toolBar.getBtnGiftAds().setVisibility(View.VISIBLE);
            } else {
                toolBar.getBtnGiftAds().setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected ViewGroup getBannerContainer() {
        return viewBannerAds;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the AdMob holder is paused here, whichever network is in use.
        if (AdmobAdHolder.factory != null) {
            AdmobAdHolder.factory.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // ===================== VIEWMODEL OBSERVERS =====================

    private void bindViewModelObservers() {
        // Each view-model holder is bound to this activity as owner, with its handler: the account
        // drives the drawer, subtitle sets the toolbar title, title selects the drawer folder,
        // stats carries the theme, and selectedMails drives the action mode.
        viewModel.getAccountMediator().a(this, this::onAccountChanged);
        viewModel.subtitle.a(this, this::setToolbarTitle);
        viewModel.title.a(this, this::setNavigationSelection);
        viewModel.stats.a(this, this::onNavigationRefresh);
        viewModel.selectedMails.a(this, this::onSelectionChanged);
    }

    private void setToolbarTitle(String title) {
        toolBar.setTitle(title);
    }

    private void setNavigationSelection(String folder) {
        navigationView.selectFolder(folder);
    }

    private void onNavigationRefresh(Theme theme) {
        navigationView.updateTheme();
    }

    /**
     * An empty map ends the action mode; otherwise the first value the HashMap yields starts it,
     * and its order is unspecified. Because startSelection does nothing once a mode exists, later
     * changes to the selection leave the open mode as it is.
     */
    private void onSelectionChanged(HashMap map) {
        if (ListUtils.isEmpty(map)) {
            finishActionMode();
        } else {
            startSelection((EmailMessage) map.values().toArray()[0]);
        }
    }

    // ===================== INIT HELPERS =====================

    private void showSplash() {
        // The drawer toggle is built here so the toolbar is already the action bar when the splash
        // appears.
        setupDrawer();
        llProgress.setVisibility(View.GONE);
        frSplash.setVisibility(View.VISIBLE);
    }

    private void scheduleGiftAdsCheck() {
        if (!ProManager.getInstance().isGiftAdsEnabled()) {
            toolBar.getBtnGiftAds().setVisibility(View.GONE);
        } else {
            // Checks at about 3, 6 and 9 seconds: giftAdsRetryCount goes 0 to 1, then 1 to 2, and
            // the third run stops re-posting. The chain also stops early once
            // AdmobAdHolder.factory is null, and only that factory is checked, not the Facebook
            // one.
            adHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (AdmobAdHolder.factory != null && AdmobAdHolder.factory.isAdLoaded()) {
                        toolBar.getBtnGiftAds().setVisibility(View.VISIBLE);
                    }
                    if (giftAdsRetryCount < 2 && AdmobAdHolder.factory != null) {
                        giftAdsRetryCount++;
                        adHandler.postDelayed(this, 3000L);
                    }
                }
            }, 3000L);
        }
    }

    private void applyTheme() {
        // Pushes the current theme into stats, whose observer refreshes the navigation drawer.
        viewModel.stats.b(ThemeManager.getCurrentTheme());
    }

    private void setupDrawer() {
        setSupportActionBar(toolBar.getToolBar());
        // Ties the drawer to the toolbar with the open and close strings for accessibility.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, this.drawerLayout, toolBar.getToolBar(), R.string.open_drawer, R.string.close_drawer);
        this.drawerLayout.a(toggle);
        toggle.a();
    }

    // ===================== ACCOUNT / NAVIGATION =====================

    private void validateAccount() {
        String email = AccountLocalStore.getCurrentAccountEmail();
        Logger2.log("MainActivity validateAccount", email);
        // With no stored email the user goes to sign-in with request 111, whose result either
        // signs the account in or finishes this activity. With an email but no network, neither
        // the account nor the ads are loaded here.
        if (TextUtils.isEmpty(email)) {
            navigateToSignIn();
            accountValidated = false;
        } else if (NetworkUtils.isNetworkAvailable()) {
            // The account is loaded asynchronously; loadAds below runs at once and does not wait
            // for onSuccess or onFailure.
            AccountLocalStore.loadCurrentAccount(new DataCallback<Account>() {
                @Override
                public void onSuccess(Account account) {
                    AppEvents.flush();
                    Logger2.log("MainActivity signInWithCurrentAccount onSuccess");
                }

                @Override
                public void onFailure(String error) {
                    super.onFailure(error);
                    accountValidated = false;
                    Logger2.log("MainActivity signInWithCurrentAccount onFailure", error);
                }
            });
            loadAds();
        }
    }

    /**
     * Stops contact syncing for the outgoing account and marks the app unlocked, so returning from
     * sign-in does not ask for the passcode; the request code 111 is handled in onActivityResult.
     */
    public void navigateToSignIn() {
        ContactSync.stop();
        Prefs.put(this, "KEY_APP_IS_UNLOCKED", true);
        openActivityForResult(SignInHomeActivity.class, 111);
    }

    public void onAccountChanged(Account account) {
        // Accounts that AccountLocalStore rejects are ignored entirely, leaving the drawer, folder
        // and progress view as they were.
        if (AccountLocalStore.isInvalid(account)) {
            Logger2.log("MainActivity onAccountChanged : invalid");
            return;
        }

        Logger2.log("MainActivity onAccountChanged", account.getEmail());
        navigationView.setAccount(account);
        navigationView.selectFolder(viewModel.title.b());

        // Only an email different from viewModel.accountName counts as a switch; the same account
        // arriving again only refreshes the drawer.
        if (!TextUtils.equals(viewModel.accountName, account.getEmail())) {
            onAccountSwitched(account);
        }

        // A progress overlay still showing when the account arrives is faded out and then removed
        // from layout in onAnimationEnd.
        if (llProgress.getVisibility() == View.VISIBLE) {
            AnimationHelper.fadeOut(llProgress, new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    llProgress.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
        }
        if (!accountValidated) {
            accountValidated = true;
        }
    }

    private void onAccountSwitched(Account account) {
        updateMailFolderForAccount(account);
    }

    private void updateMailFolderForAccount(Account account) {
        // Tab 8 has no case of its own in switchMailFolder, so on an account switch it is replaced
        // by a fresh inbox folder of type 1; for any other tab only the title is rebuilt for the
        // new account.
        if (viewModel.selectedTab == 8) {
            switchMailFolder(new MailFolder(getString(R.string.inbox),
                    null, account.getDisplayName(), null, null, 1));
        } else {
            viewModel.title.b(
                    AccountLocalStore.buildFolderTitle(account, viewModel.selectedTab, viewModel.title.b())
            );
        }
    }

    private void setupListeners() {
        toolBar.setToolBarListener(this);
        // Any change in drawer state, such as opening, dragging or settling, dismisses an open
        // action dialog so it does not float over the drawer.
        drawerLayout.a(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                Logger2.log("MainActivity onDrawerStateChanged");
                ActionDialogHelper.dismiss();
            }
        });
    }

    public void onClickComposeMail(View view) {
        // The unlock flag is set before leaving so that returning from the composer does not
        // trigger the passcode screen; request 124 later shows the sending progress.
        Prefs.put(this, "KEY_APP_IS_UNLOCKED", true);
        Intent intent = new Intent(this, ComposeMailActivity.class);
        intent.putExtra("TYPE_FROM", MailFilter.LIST_MAIL.getValue());
        startActivityForResult(intent, 124);
    }

    public void closeDrawer() {
        drawerLayout.b();
    }

    // ===================== ACTIVITY RESULT =====================

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The unlock flag is set for every result, because each of these screens was started from
        // this activity while it was unlocked.
        Prefs.put(this, "KEY_APP_IS_UNLOCKED", true);
        // Request 45 only refreshes the current folder's adapter. Requests 124 and 1001 show
        // "sending" progress on RESULT_OK and hide it otherwise, and 1101 and 111 treat RESULT_OK
        // as a new sign-in.
        if (requestCode != 45) {
            if (requestCode == 124) {
                if (resultCode == RESULT_OK) {
                    tvState.setText(R.string.sending_email);
                    if (llProgress.getVisibility() == View.GONE) {
                        AnimationHelper.fadeIn(llProgress);
                    }
                } else {
                    llProgress.setVisibility(View.GONE);
                }
            } else if (requestCode == 1001) {
                if (resultCode == RESULT_OK) {
                    tvState.setText(R.string.sending_email);
                    if (llProgress.getVisibility() == View.GONE) {
                        AnimationHelper.fadeIn(llProgress);
                    }
                } else {
                    llProgress.setVisibility(View.GONE);
                }
            } else if (requestCode == 1101) {
                if (resultCode == RESULT_OK) {
                    onNewAccountSignedIn();
                }
            } else {
                switch (requestCode) {
                    case 111:
                        if (resultCode == RESULT_OK) {
                            onNewAccountSignedIn();
                            break;
                        }
                        // Leaving sign-in (request 111) without RESULT_OK closes the main screen,
                        // since no account is available to show.
                        finish();
                        break;
                    case 112:
                        // Coming back from the theme store (request 112) pushes the possibly
                        // changed theme into stats, whatever the result code.
                        viewModel.stats.b(ThemeManager.getCurrentTheme());
                        break;
                    default:
                        break;
                }
            }
        } else {
            updateFragmentAdapter();
        }
    }

    private void updateFragmentAdapter() {
        if (getMailFragment() != null) {
            getMailFragment().updateAdapter();
        }
    }

    // ===================== BACK PRESS =====================

    @Override
    public void onBackPressed() {
        if (drawerLayout.g(8388611)) {
            closeDrawer();
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if (!RateAppHelper.showRateDialog(this, 1, "support@mail.example", getString(R.string.app_name))) {
                if (!Paper.book().read("NEVER_SHOW_AGAIN_LIB_RATE", false)) {
                    showInterstitialOnExit();
                } else {
                    finish();
                }
            } else {
                scheduleRateCheck();
            }
        } else {
            // With entries on the back stack, an open search is closed before the normal back
            // handling pops it.
            SearchFragment fragment = getSearchFragment();
            if (fragment != null && fragment.y()) {
                fragment.closeSearch();
            }
            super.onBackPressed();
        }
    }

    /**
     * Shared by request codes 111 and 1101; it closes the drawer and loads or re-targets the ads
     * for the new session.
     */
    public void onNewAccountSignedIn() {
        Logger2.log("MainActivity handleOnNewAccountSignedIn");
        closeDrawer();
        loadAds();
    }

    public void switchMailFolder(MailFolder folder) {
        Logger2.log("MainActivity switchMailFolder", folder.name);
        ActionDialogHelper.dismiss();

        Account account = viewModel.getAccountMediator().b();
        assert account != null;

        // The title, subtitle and selectedTab are written before the fragment swap, so the new
        // fragment and updateMailFolderForAccount see the new folder type.
        viewModel.title.b(folder.name);
        viewModel.subtitle.b(folder.label);
        viewModel.selectedTab = folder.type;

        MailFragment fragment;
        // Types 1 to 7 map to their own fragments; any other value, such as 8, falls through to
        // AllMailFragment.
        switch (folder.type) {
            case 1:
                fragment = new InboxFragment();
                break;
            case 2:
                fragment = new StarredFragment();
                break;
            case 3:
                fragment = new DraftFragment();
                break;
            case 4:
                fragment = new SpamFragment();
                break;
            case 5:
                fragment = new SentFragment();
                break;
            case 6:
                fragment = new TrashFragment();
                break;
            case 7:
                fragment = new ArchiveFragment();
                break;
            default:
                fragment = new AllMailFragment();
                break;
        }
        replaceFragment(R.id.frm_container, fragment);
    }

    /**
     * Returns null when frm_container is empty or holds a fragment that is not a MailFragment, so
     * callers that skip the null check depend on a folder being shown.
     */
    private MailFragment getMailFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frm_container);
        if (fragment instanceof MailFragment) {
            return (MailFragment) fragment;
        } else {
            return null;
        }
    }

    private SearchFragment getSearchFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_search_container);
        if (fragment != null && fragment instanceof SearchFragment) {
            return (SearchFragment) fragment;
        } else {
            return null;
        }
    }

    @Override
    public void onFilterClicked() {
        MailFragment fragment = getMailFragment();
        assert fragment != null;
        // The dialog opens with the fragment's current filter, and the user's choice goes straight
        // to that fragment's setFilterType2.
        FilterSelectDialogFragment dialogFragment = FilterSelectDialogFragment.newInstance(fragment.getFilterType(), "");
        dialogFragment.setOnFilterSelectedListener(fragment::setFilterType2);
        ViewUtils.showDialogFragment(this, dialogFragment, "FilterSelectDialogFragment");
    }

    @Override
    public void onSearchClicked() {
        // Open swipe actions are closed first, so a half-swiped row is not left behind under the
        // search overlay.
        getMailFragment().mailAdapter.closeSwipe();
        // Fade animations are set for enter, exit, pop enter and pop exit, and the new
        // SearchFragment targets fl_search_container, where getSearchFragment looks it up.
        getSupportFragmentManager().beginTransaction().setCustomAnimations(
                android.R.anim.fade_in,
                android.R.anim.fade_out,
                android.R.anim.fade_in,
                android.R.anim.fade_out
        ).a(R.id.fl_search_container, new SearchFragment()).a("").d();
    }


    @Override
    public void onGiftAdsClicked() {
        // INVISIBLE rather than GONE keeps the toolbar layout steady; onResume decides again
        // whether the button should show.
        toolBar.getBtnGiftAds().setVisibility(View.INVISIBLE);
        showInterstitialAd();
    }

    // ===================== APP DIRECTORY =====================

    public void ensureAppDirectory() {
        // mkdirs returns false when the directory already exists, and the result is ignored, so
        // repeated calls are harmless.
        new File(FileUtils.getAppDirectory()).mkdirs();
    }

    // ===================== ACTION MODE =====================

    public void startSelection(EmailMessage email) {
        // Only the first selection opens the mode; the callback gets that email's id, folder and
        // account.
        if (actionMode == null) {
            actionMode = startSupportActionMode(new SelectionActionCallback(email.getId(), email.folderName, email.accountEmail, this));
        }
    }

    public void finishActionMode() {
        if (actionMode != null) {
            // actionMode is cleared right after ending the mode, so a later startSelection can
            // open a new one.
            actionMode.c();
            actionMode = null;
        }
    }

    // ===================== LIFECYCLE =====================

    @Override
    protected void onDestroy() {
        // Mirrors onCreate: syncing stops, pending rate checks are dropped, EventBus is
        // unregistered and the static ad holders are released, so they do not keep this activity
        // as a listener.
        ContactSync.stop();
        if (rateHandler != null) {
            rateHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
        AdmobAdHolder.release();
        AdmobManager.release();
        super.onDestroy();
    }

    @Override
    public void onActionModeDestroyed() {
        Logger2.log("MainActivity onDestroyActionMode");
        // Clearing the selection here keeps the view model in step when the user closes the mode;
        // a fresh empty map is written only when entries remain.
        actionMode = null;
        if (!ListUtils.isEmpty(viewModel.selectedMails.b())) {
            viewModel.selectedMails.b(new HashMap());
        }
    }

    @Override
    public void onMailFilterSelected(int filterType) {
        // Assumes a mail fragment is in frm_container, like the other toolbar callbacks.
        getMailFragment().showActionDialog(filterType);
    }

    // ===================== THEME / EVENTS =====================

    public void openThemeStore() {
        Prefs.put(this, "KEY_APP_IS_UNLOCKED", true);
        startActivityForResult(new Intent(this, ThemeStoreActivity.class), 112);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MailSentEvent event) {
        // Reacts only to mail-sent events, and only while the progress overlay that
        // onActivityResult shows for requests 124 and 1001 is visible; the result text stays for
        // 500 ms before the overlay fades out.
        if (event.type == AnimationHelper.TYPE_MAIL_SENT
                && llProgress != null && tvState != null
                && llProgress.getVisibility() == View.VISIBLE) {
            if (event.success) {
                tvState.setText(R.string.sent_mail);
            } else {
                tvState.setText(R.string.sent_mail_error);
            }
            new Handler().postDelayed(MainActivity.this::hideProgressAfterSend, 500L);
        }
    }

    private void hideProgressAfterSend() {
        // The null checks cover the delayed call and the animation callback, which may run after
        // the views are no longer usable.
        if (llProgress != null) {
            AnimationHelper.fadeOut(llProgress, new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (llProgress != null) {
                        llProgress.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
        }
    }

    private void loadAds() {
        // The fake progress is hidden first, so it stays hidden when ads are disabled and the
        // method returns early.
        frFakeProgress.setVisibility(View.GONE);

        if (ToastUtils2.isAdsDisabled()) return;

        frFakeProgress.setVisibility(View.VISIBLE);

        if (ProManager.getInstance().useFacebookAds()) {
            // The first call creates the shared factory with the application context, so the
            // static holder does not keep this activity's context; later calls only re-target the
            // listener and show the ad when it is loaded and AppSettings allows ads.
            if (AdmobManager.factory == null) {
                AdmobManager.factory = new FacebookBannerFactory(getApplicationContext(), this);
                AdmobManager.factory.loadAd();
            } else {
                AdmobManager.factory.setListener(this);
                if (AdmobManager.factory.isAdLoaded()
                        && AppSettings.getInstance().isAdsEnabled()) {
                    AdmobManager.factory.resume();
                    AdmobManager.factory.showAd();
                }
            }
        } else {
            if (AdmobAdHolder.factory == null) {
                AdmobAdHolder.factory = new AdmobBannerFactory(getApplicationContext(), this);
                AdmobAdHolder.factory.loadAd();
            } else {
                AdmobAdHolder.factory.setListener(this);
                if (AdmobAdHolder.factory.isAdLoaded()
                        && AppSettings.getInstance().isAdsEnabled()) {
                    AdmobAdHolder.factory.resume();
                    AdmobAdHolder.factory.showAd();
                }
            }
        }

        // Two seconds later initAd builds the banner loader that showExitDialog uses; until then
        // the exit dialog gets a null ad view.
        new Handler().postDelayed(MainActivity.this::initAd, 2000);
    }

    private void initAd() {
        if (ProManager.getInstance().useFacebookAds()) {
            facebookBannerLoader = new FacebookBannerLoader();
            // The loader is given no ad listener, so load results are not reported back to this
            // activity.
            facebookBannerLoader.load((Context) this, (AdListener) null);
        } else {
            admobBannerLoader = new AdmobBannerLoader();
            admobBannerLoader.load((Context) this, (com.google.android.gms.ads.AdListener) null);
        }
    }

    @Override
    public void hideSplash() {
        // The splash stays up while the active factory reports a loaded ad, leaving onAdCompleted
        // to hide it; without a loaded ad it goes at once.
        if (ProManager.getInstance().useFacebookAds()) {
            if (AdmobManager.factory != null
                    && AdmobManager.factory.isAdLoaded()) {
                return;
            }
        } else {
            if (AdmobAdHolder.factory != null
                    && AdmobAdHolder.factory.isAdLoaded()) {
                return;
            }
        }
        if (frSplash != null) {
            frSplash.setVisibility(View.GONE);
        }
    }

    @Override
    public void showExitDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogDanger);
            builder.a(R.string.msg_exit_app);
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.baz_dialog_exit_app, (ViewGroup) null);
            LinearLayout adContainer = (LinearLayout) dialogView.findViewById(R.id.ll_ads_container_exit);
            // The exit ad is bound only when ads are not disabled, taking the banner from
            // whichever loader matches the ad network in use.
            if (!ToastUtils2.isAdsDisabled()) {
                if (ProManager.getInstance().useFacebookAds()) {
                    AdView adView = null;
                    if (facebookBannerLoader != null) {
                        adView = facebookBannerLoader.getAdView();
                    }
                    FacebookAdBinder.bindAdView(adContainer, adView);
                } else {
                    com.google.android.gms.ads.e adView = null;
                    if (admobBannerLoader != null) {
                        adView = admobBannerLoader.getAdView();
                    }
                    AdmobAdBinder.bindAdView(adContainer, adView);
                }
            }
            AppCompatCheckBox cbDontAsk = (AppCompatCheckBox) dialogView.findViewById(R.id.cb_never_show_again);
            // The checkbox writes the same Paper key that onBackPressed reads, so ticking it makes
            // later back presses finish directly without the exit flow.
            cbDontAsk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Paper.book().write("NEVER_SHOW_AGAIN_LIB_RATE", isChecked);
                }
            });
            // The checkbox is hidden unless ProManager enables the never-show-again option.
            if (!ProManager.getInstance().isNeverShowAgainEnabled()) {
                cbDontAsk.setVisibility(View.GONE);
            }
            builder.b(dialogView);
            builder.a(R.string.msg_yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The 300 ms delay lets the dialog close before the activity finishes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 300);
                }
            });
            builder.b(R.string.msg_no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.c();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ===================== AD FLOW =====================

    @Override
    public void onAdCompleted() {
        Logger.debug("onAdOPACompleted");
        // Ends the ad step of start-up: the fake progress goes, the storage permission prompt may
        // appear, and the splash is hidden whether or not an ad was shown.
        if (frFakeProgress != null) {
            frFakeProgress.setVisibility(View.GONE);
        }
        finishAdFlow();
        if (frSplash != null) {
            frSplash.setVisibility(View.GONE);
        }
    }

    private void scheduleRateCheck() {
        // Starts polling the rate helper every 100 ms after the rate dialog has been shown from
        // onBackPressed.
        rateHandler.postDelayed(rateCheckRunnable, 100L);
    }

    private void finishAdFlow() {
        showStoragePermissionDialog();
    }

    public void showInterstitialOnExit() {
        // The Facebook factory is used only when that network is selected and its factory exists;
        // otherwise the AdMob holder is tried, and with no factory at all the exit dialog is shown
        // directly.
        if (ProManager.getInstance().useFacebookAds() && AdmobManager.factory != null) {
            AdmobManager.factory.showExitAd();
        } else if (AdmobAdHolder.factory != null) {
            AdmobAdHolder.factory.showExitAd();
        } else {
            showExitDialog();
        }
    }

    public void showInterstitialAd() {
        if (ProManager.getInstance().useFacebookAds() && AdmobManager.factory != null) {
            AdmobManager.factory.showGiftAd();
        } else if (AdmobAdHolder.factory != null) {
            AdmobAdHolder.factory.showGiftAd();
        }
    }

    public void refreshInbox() {
        ContactSync.sync();
        MailFragment fragment = getMailFragment();
        // The list state is cleared only when the adapter exists and no mails are selected.
        if (fragment != null && fragment.mailAdapter != null
                && ListUtils.isEmpty(fragment.mailAdapter.getSelectedMails())) {
            fragment.clearRecyclerState();
        }
    }

    public void showStoragePermissionDialog() {
        // The dialog appears only when PermissionDialogs reports that a rationale should be shown;
        // the positive button opens the app settings, and any other button simply closes it.
        if (PermissionDialogs.shouldShowRationale(this, true)) {
            PermissionDialogs.show(this, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    if (which == DialogAction.POSITIVE) {
                        PermissionDialogs.openSettings(MainActivity.this);
                    }
                }
            });
        }
    }

    private void copyAssets() {
        File dest = new File(FileUtils.getAppDirectory(), "alo.svg");
        // The copy runs once: an existing alo.svg in the app directory ends the method before the
        // asset list is read.
        if (dest.exists()) return;

        AssetManager assetManager = getAssets();
        String[] files = null;
        try {
            // A failed listing is only logged, and files stays null, so nothing is copied on that
            // launch and the next launch tries again.
            files = assetManager.list("");
        } catch (IOException e) {
            Log.e("tag", "Failed to get asset file list.", e);
        }
        if (files != null) {
            for (String filename : files) {
                // Of all root assets, only alo.svg is copied, under the same name in the app
                // directory.
                if (filename.equals("alo.svg")) {
                    InputStream in = null;
                    OutputStream out = null;
                    try {
                        in = assetManager.open(filename);
                        File outFile = new File(FileUtils.getAppDirectory(), filename);
                        out = new FileOutputStream(outFile);
                        copyStream(in, out);
                    } catch (IOException e) {
                        Log.e("tag", "Failed to copy asset file: " + filename, e);
                    } finally {
                        // Both streams are closed in finally, even after a failed copy, and close
                        // errors are ignored, so a partial file may remain and be taken as already
                        // copied on the next launch.
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                                // NOOP
                            }
                        }
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                // NOOP
                            }
                        }
                    }
                }
            }
        }
    }

    private void copyStream(InputStream in, OutputStream out) throws IOException {
        // Copies in 1024-byte chunks and writes exactly the count each read returns: a 2500-byte
        // file goes out as 1024, 1024 and 452 bytes, and the read returning -1 ends the loop.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    private Runnable rateCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // Rated: polling stops, the handler and runnable are dropped, and the app finishes.
            // Dismissed: polling stops and the user stays. Otherwise it checks again in 100 ms.
            if (RateAppHelper.isRated()) {
                rateHandler.removeCallbacksAndMessages(null);
                rateCheckRunnable = null;
                rateHandler = null;
                finish();
            } else if (RateAppHelper.isDismissed()) {
                rateHandler.removeCallbacksAndMessages(null);
            } else {
                rateHandler.postDelayed(this, 100L);
            }
        }
    };
}
