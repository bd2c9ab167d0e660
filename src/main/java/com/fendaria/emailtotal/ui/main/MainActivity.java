/*
 * Runs the main mailbox screen: the current folder's mail-list fragment, the navigation drawer and
 * toolbar, a search overlay, a selection action mode, and ad, rating, pro-upgrade and notification
 * prompts. onCreate binds views and stores the rest of startup in pendingAction, which
 * onConsentResult runs once to add the first fragment, attach the view-model observers and
 * validate the account. The ad setup ends in onAdFlowCompleted, which shows the post-ad dialogs
 * only after onAccountChanged has set accountReady. Folder, title, theme, account and selection
 * changes travel as LiveData on the shared AccountViewModel, while activity results and EventBus
 * sync markers drive the sending-progress bar.
 */
package com.fendaria.emailtotal.ui.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.email.dao.AccountManager;

import app.mail.action.ActionWithMailHelper;
import app.mail.action.MainActionModeCallback;

import interstitial.ads.AdEventListener;
import interstitial.ads.AdmobInterstitialManager;
import adformat.ExitNativeAd;
import interstitial.ads.InterstitialCallback;
import interstitial.ads.ShowListener;

import ads.AdLoader;

import adview.AdViewUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import callback.ResultCallback;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.BarUtils;
import com.emailapp.email.client.mail.R;
import com.google.android.gms.ads.MobileAds;
import com.fendaria.ads.ConsentManager;
import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.data.entity.EmailFolder;
import com.fendaria.emailtotal.data.entity.ThemeObj;
import com.fendaria.emailtotal.passcode.UnlockAppActivity;
import com.fendaria.emailtotal.service.EmailJobService;
import com.fendaria.emailtotal.ui.base.BaseActivity;
import com.fendaria.emailtotal.ui.base.COMPOSE_FROM;
import com.fendaria.emailtotal.ui.base.SyncMarker;
import com.fendaria.emailtotal.ui.compose.ComposeMailActivity;
import com.fendaria.emailtotal.ui.main.customview.FilterSelectDialogFragment;
import com.fendaria.emailtotal.ui.main.customview.MainNavigationView;
import com.fendaria.emailtotal.ui.main.customview.MainToolbar;
import com.fendaria.emailtotal.ui.signin.SignInHomeActivity;
import com.fendaria.emailtotal.ui.theme.ThemeStoreActivity;
import com.utility.ErrorLogger;
import com.utility.SharedPreference;

import config.AppConfig;

import app.folders.ArchiveMailFragment;
import app.folders.DraftMailFragment;
import app.folders.InboxMailFragment;
import app.folders.OutboxMailFragment;
import app.folders.SentMailFragment;
import app.folders.SpamMailFragment;
import app.folders.StarredMailFragment;
import app.folders.TrashMailFragment;

import io.paperdb.Paper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import push.TokenManager;

import email.MailRepository;

import theme.ThemeRepository;

import app.emailclient.ActivityUtils;
import app.emailclient.AppLogger;
import app.emailclient.ContactHelper;
import utils.FileUtils;
import utils.FragmentUtils;
import utils.NetworkUtils;
import app.emailclient.PackageUtils;
import utils.RateDialogUtils;
import app.emailclient.SelectionUtils;
import app.emailclient.SettingsManager;
import utils.UiUtils;

import app.viewmodel.AccountViewModel;

/**
 * Acts as the toolbar listener for filter and search clicks and as the action-mode listener for
 * selection actions and mode teardown.
 */
public class MainActivity extends BaseActivity implements MainToolbar.ToolBarListener, MainActionModeCallback.ActionModeListener {
    /**
     * Non-null only while the selection action mode is active; startSelectionMode creates it at
     * most once, and dismissActionMode or onActionModeDestroyed resets it to null.
     */
    public ActionMode actionMode;
    @BindView(R.id.ad_attribution_main)
    AppCompatTextView adAttributionMain;
    @BindView(R.id.ad_text_holder_main)
    TextView adTextHolderMain;
    @BindView(R.id.ads_bottom_holder_main)
    FrameLayout adsBottomHolderMain;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.fr_fake_progress)
    ViewGroup frFakeProgress;
    @BindView(R.id.iv_close_request_notification)
    ImageView ivCloseRequestNotification;
    @BindView(R.id.iv_splash)
    View ivSplash;
    @BindView(R.id.llProgress)
    View llProgress;
    @BindView(R.id.ln_notification_request)
    LinearLayoutCompat lnNotificationRequest;
    /**
     * Shared with the hosted fragments through ViewModelProvider(this); holds the account, folder
     * name, title and type, the theme and the selected-email map that this activity observes.
     */
    public AccountViewModel mailViewModel;
    @BindView(R.id.nav_view_content)
    MainNavigationView navigationView;
    @BindView(R.id.tool_bar)
    MainToolbar toolBar;
    @BindView(R.id.tv_compose)
    LinearLayout tvCompose;
    @BindView(R.id.tv_edit)
    LinearLayout tvEdit;
    @BindView(R.id.tv_settings)
    LinearLayout tvSettings;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout viewBannerAds;
    /**
     * Set in initInterstitialAd and stays null for premium users or when ads never start, so every
     * use checks for null first.
     */
    private AdmobInterstitialManager interstitialAd;
    private androidx.appcompat.app.AlertDialog proDialog;
    private ExitNativeAd exitAd; // Native ad shown in the exit dialog
    /**
     * Decided per launch in the deferred startup work and consumed (reset to false) by
     * showPostAdDialogs, so the pro dialog appears at most once per launch even if the dialogs are
     * requested twice.
     */
    private boolean showProDialog;
    /**
     * Main-thread handler that runs the exitCheckRunnable polling; scheduleExitCheck recreates it
     * if it is null.
     */
    private Handler handler = new Handler();

    /**
     * When set, the next onResume clears it and sends the task to the background once.
     */
    boolean moveToBackOnResume = false;

    /**
     * Set by onAccountChanged on the first valid account and cleared when sign-in is needed or
     * fails; volatile makes writes from any thread visible to the check in onAdFlowCompleted.
     */
    private volatile boolean accountReady = false;
    /**
     * Startup work built in onCreate and run from onConsentResult; it sets itself back to null at
     * its end, so the later null checks keep it from running a second time.
     */
    private Runnable pendingAction = null;

    private ConsentManager consentManager = null;
    /**
     * Stays false until the consent result arrives; onBackPressed ignores back presses until then.
     */
    private boolean consentGiven = false;

    /**
     * Kept so showNotificationDialog does not open a second copy while one is still showing.
     */
    private MaterialDialog notificationDialog;

    // Polls the rate dialog state until it has been dismissed
    private Runnable exitCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // Three outcomes per tick: once dismissed it moves on to the exit dialog or finish,
            // once rated it stops all polling, and otherwise it re-posts itself.
            if (RateDialogUtils.isDismissed()) {
                // The exit dialog is skipped and the activity finishes when RateDialogUtils says
                // not to show it or the user ticked never-show-again in an earlier exit dialog.
                if (RateDialogUtils.shouldShowExitDialog() && !Paper.book().read("NEVER_SHOW_AGAIN_LIB_RATE", false)) {
                    showExitDialog();
                } else {
                    finish();
                }
            } else if (RateDialogUtils.isRated()) {
                // Removing every callback and message on handler ends the polling without
                // finishing, so the user stays on this screen.
                handler.removeCallbacksAndMessages(null);
            } else {
                // Not dismissed yet — retry in 100ms
                handler.postDelayed(this, 100);
            }
        }
    };

    /**
     * Returns the overlay only when the fragment in fl_search_container is a SearchFragment,
     * otherwise null.
     */
    private SearchFragment findSearchFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_search_container);
        if (fragment instanceof SearchFragment) {
            return (SearchFragment) fragment;
        }
        return null;
    }

    /**
     * The drawer toggle ties the toolbar's navigation icon to drawerLayout; syncState runs after
     * addDrawerListener so the icon matches the drawer's current open or closed state.
     */
    private void initToolbar() {
        setSupportActionBar(toolBar.getToolBar());
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
            this, drawerLayout, toolBar.getToolBar(),
            R.string.open_drawer, R.string.close_drawer
        );
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
    }

    private void initAds() {
        // Premium users skip all ad loading and go straight to onAdFlowCompleted, so the loading
        // overlay is still hidden and the post-ad dialogs can still appear.
        if (!ActivityUtils.isPremium()) {
            MobileAds.initialize(this);

            initInterstitialAd();

            final MainActivity this_ = this;
            // The exit native ad starts loading 2000 ms after the interstitial setup has begun.
            new Handler().postDelayed(() -> {
                this_.loadBannerAd();
            }, 2000);
        } else {
            onAdFlowCompleted();
        }

    }

    /**
     * Loads only the exit-dialog native ad so showExitDialog can embed its view later; exitAd
     * stays null for premium users or when AdLoader returns none.
     */
    private void loadBannerAd() {
        if (!ActivityUtils.isPremium()) {
            exitAd = AdLoader.getInstance().getExitNativeAd();
            if (exitAd != null) exitAd.load(); // Start loading in background
        }
    }

    private void updateTheme() {
        // Pushes the stored theme into the view model, whose observer then refreshes the
        // navigation view.
        mailViewModel.theme.setValue(ThemeRepository.getCurrentTheme());
    }

    private void initInterstitialAd() {
        interstitialAd = AdLoader.getInstance().getInterstitialManager();
        // An interstitial is attempted only when AdLoader supplies a manager and an account email
        // is stored; otherwise the ad flow completes at once.
        if (interstitialAd != null && !TextUtils.isEmpty(AccountManager.getCurrentAccountEmail())) {
            AppLogger.log("MainActivity initInterOPA");
            if (AppConfig.getInstance().isInterstitialOpaEnabled()) {
                // The listener drives the loading overlay and ends the flow: a loaded ad is shown
                // right away, while a failed load or a skip calls onAdFlowCompleted directly.
                interstitialAd.setOpaListener(new AdEventListener() {

                    @Override
                    public void onShowLoading() {
                        AdEventListener.super.onShowLoading();
                        frFakeProgress.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdLoaded() {
                        AdEventListener.super.onAdLoaded();
                        showInterstitialAd();
                    }

                    @Override
                    public void onHideLoading() {
                        AdEventListener.super.onHideLoading();
                        frFakeProgress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdFailedToLoad(String error) {
                        AdEventListener.super.onAdFailedToLoad(error);
                        onAdFlowCompleted();
                    }

                    @Override
                    public void onAdSkipped() {
                        AdEventListener.super.onAdSkipped();
                        onAdFlowCompleted();
                    }
                });
            } else {
                // With the feature disabled in AppConfig the listener is cleared and no
                // interstitial is shown.
                interstitialAd.setOpaListener(null);
                onAdFlowCompleted();
            }

        } else {
            onAdFlowCompleted();
        }
    }


    private void initToolbarListeners() {
        toolBar.setToolBarListener(this);
        // Every drawer state change dismisses the mail-action snackbar.
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int i) {
                AppLogger.log("MainActivity onDrawerStateChanged");
                ActionWithMailHelper.dismissSnackbar();
            }
        });
    }

    /**
     * Runs from the deferred startup work after consent, so the edit, compose and settings click
     * handlers are not attached before then.
     */
    private void initViews() {
        initToolbar();
        final MainActivity this_ = this;
        showRequestNotificationIfNeeded();
        lnNotificationRequest.findViewById(R.id.tv_notification_request).setOnClickListener(v -> this_.openNotificationSettings(v));
        ivCloseRequestNotification.setOnClickListener(v -> this_.dismissNotificationRequest(v));
        llProgress.setVisibility(View.GONE);
        tvEdit.setOnClickListener(v -> this_.onEditClick(v));
        tvCompose.setOnClickListener(v -> this_.onComposeClick(v));
        tvSettings.setOnClickListener(v -> this_.onSettingsClick(v));
    }

    /**
     * Returns true when the install and last-update times differ, meaning the package was updated
     * after its first install; a missing package info gives false.
     */
    public static boolean isAppUpdated(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime != context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void openNotificationSettings(View view) {
        Intent intent;
        // On API 26 and later the app's own notification settings page opens directly; older
        // versions fall back to the app details page, addressed by a package: URI.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
        }
        // The same flag is set before each screen this activity opens; onStart resets it to false
        // when shouldShowLock returns false.
        SharedPreference.setBoolean(this, "KEY_APP_IS_UNLOCKED", true);
        startActivity(intent);
        lnNotificationRequest.setVisibility(View.GONE);
    }

    private void dismissNotificationRequest(View view) {
        lnNotificationRequest.setVisibility(View.GONE);
    }

    /**
     * Toggles selection mode: with an active action mode it ends it, otherwise it marks the first
     * listed email selected and hands it to the fragment's onAvatarClick. An empty list only shows
     * a toast.
     */
    private void onEditClick(View view) {
        List<Email> emails = getMailFragmentInstance().adapter.getItems();
        if (emails.isEmpty()) {
            Toast.makeText(this, R.string.edit_empty_mail, Toast.LENGTH_SHORT).show();
            return;
        }

        if (actionMode != null) {
            dismissActionMode();
        } else {
            // Only row 0 is redrawn because only that item's selection state changed.
            getMailFragmentInstance().adapter.setEmailSelected(emails.get(0), true);
            getMailFragmentInstance().adapter.notifyItemChanged(0);
            getMailFragmentInstance().onAvatarClick(emails.get(0));
        }
    }

    private void onComposeClick(View view) {
        onClickComposeMail(view);
    }

    private void onSettingsClick(View view) {
        navigationView.gotoSetting(view);
    }

    /**
     * Ends the consent wait: it releases back-press handling, runs the deferred startup work and,
     * depending on the status, starts the ads.
     */
    private void onConsentResult(ConsentManager.ConsentResult result) {
        Log.d("ConsentManager", "onConsentRequestDone: " + result.isFormShown() + " " + result.getStatus());

        consentGiven = true; // Mark consent as done before proceeding

        // When no form was shown the overlay is hidden and startup runs immediately; when a form
        // was shown, the overlay stays up for the status branches below.
        if (!result.isFormShown()) {
            frFakeProgress.setVisibility(View.GONE);

            if (pendingAction != null) {
                pendingAction.run();
            }
        }

        switch (result.getStatus()) {
            case CONSENT_GATHERED_IMMEDIATE:
            case CONSENT_GATHERED_NORMAL:
                // Because pendingAction nulls itself, this block runs only when a form was shown;
                // the banner is then shown before startup runs. initAds runs for every gathered
                // status either way.
                if (pendingAction != null) {
                    showBanner(getContainer());
                    pendingAction.run();
                }
                initAds();
                break;
            // When consent comes too late, the interstitial flow is skipped and only the banner
            // and exit ad are loaded. frFakeProgress is hidden and startup work runs here.
            case CONSENT_GATHERED_TOO_LATE:
                frFakeProgress.setVisibility(View.GONE);
                if (pendingAction != null) {
                    pendingAction.run();
                }
                loadBannerAd();
                showBanner(getContainer());
                break;
            // Any other status runs the startup work without loading any ads.
            default:
                frFakeProgress.setVisibility(View.GONE);
                if (pendingAction != null) {
                    pendingAction.run();
                }
                break;
        }
    }

    /**
     * ProgressHideListener sets llProgress to GONE when the hide animation ends.
     */
    private void hideProgress() {
        if (llProgress != null)
            UiUtils.hideWithAnimation(llProgress, new ProgressHideListener(this));
    }

    /**
     * Static callbacks for the notification prompt's buttons; each stores the user's choice in
     * SettingsManager and ignores its dialog arguments.
     */
    private static void enableNotifications(MaterialDialog materialDialog, DialogAction dialogAction) {
        SettingsManager.getInstance().setNewEmailNotificationEnabled(true);
    }

    private static void disableNotifications(MaterialDialog materialDialog, DialogAction dialogAction) {
        SettingsManager.getInstance().setNewEmailNotificationEnabled(false);
    }

    /**
     * Dismisses first and finishes 300 ms later on a new Handler, so the dialog closes before the
     * activity goes away.
     */
    private void onExitConfirmed(final DialogInterface dialog, int i) {
        dialog.dismiss();
        new Handler().postDelayed(this::finish, 300);
    }

    private static void onExitCancelled(final DialogInterface dialog, int i) {
        dialog.cancel();
    }

    private void setToolbarTitle(String title) {
        toolBar.setTitle(title);
    }

    private void setNavFolderName(String name) {
        navigationView.selectFolder(name);
    }

    private void updateNavTheme(ThemeObj theme) {
        navigationView.refreshTheme();
    }

    /**
     * An empty or missing map (per SelectionUtils.isMapEmpty) ends the action mode; otherwise the
     * mode starts from whichever entry the HashMap yields first, and an already active mode is
     * left unchanged.
     */
    private void onSelectionChanged(HashMap<String, Email> selection) {
        if (SelectionUtils.isMapEmpty(selection)){
            dismissActionMode();
        } else {
            startSelectionMode(
                (Email) selection.values().toArray()[0]);
        }
    }

    private void onAccountSelected(Account account) {
        showAccountFolder(account);
    }

    /**
     * Negative margins equal to the status-bar height, and the navigation-bar height where one
     * exists, let the splash image extend under the system bars.
     */
    private void applySplashInsets() {
        if (ivSplash != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivSplash.getLayoutParams();
            params.topMargin = -BarUtils.getStatusBarHeight();
            if (BarUtils.isSupportNavBar())
                params.bottomMargin = -BarUtils.getNavBarHeight();
            ivSplash.setLayoutParams(params);
        }
    }

    /**
     * Shows the yes/no new-mail notification prompt when SettingsManager says it is due, never
     * stacking a second copy, then marks the prompt as done whether or not it was shown or built
     * successfully.
     */
    private void showNotificationDialog() {
        boolean promptNewEmailNotification = SettingsManager.getInstance().shouldPromptNewEmailNotification();
        if (promptNewEmailNotification) {
            if (notificationDialog != null && notificationDialog.isShowing()) {
                return;
            }

            MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .cancelable(false)
                .title(R.string.new_mail_notification)
                .content(R.string.msg_confirm_enable_new_email_notification)
                .positiveText(R.string.yes)
                .onPositive((materialDialog, dialogAction) ->
                    enableNotifications(materialDialog, dialogAction))
                .negativeText(R.string.no)
                .onNegative((materialDialog, dialogAction) ->
                    disableNotifications(materialDialog, dialogAction));
            try {
                notificationDialog = builder.build();
                notificationDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        SettingsManager.getInstance().markNewEmailNotificationPrompted();
    }

    /**
     * Offers the pro app in a non-cancelable dialog, so one of its three buttons must close it;
     * later and no both chain to the rate dialog, and no also stores NEVER_SHOW_AGAIN_PRO, which
     * onCreate reads to stop future offers. When AppConfig disables the dialog nothing is shown,
     * and the rate dialog is not reached through this path.
     */
    private void showGetProDialog() {
        if (!AppConfig.getInstance().isProDialogEnabled()) return;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.AlertDialogDanger);
        View view = getLayoutInflater().inflate(R.layout.baz_dialog_get_pro, null);
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (proDialog != null && proDialog.isShowing()) {
                        proDialog.dismiss();
                        proDialog = null;
                    }
                } catch (Exception ignored) {

                }
                // The OK button opens the store link without going on to the rate dialog.
                openStoreLink();
            }
        });
        view.findViewById(R.id.btn_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (proDialog != null && proDialog.isShowing()) {
                        proDialog.dismiss();
                        proDialog = null;
                    }
                } catch (Exception ignored) {
                } finally {
                    showRateDialog();
                }
            }
        });
        view.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Paper.book().write("NEVER_SHOW_AGAIN_PRO", true);
                try {
                    if (proDialog != null && proDialog.isShowing()) {
                        proDialog.dismiss();
                        proDialog = null;
                    }
                } catch (Exception ignored) {
                } finally {
                    showRateDialog();
                }
            }
        });
        builder.setView(view);
        proDialog = builder.create();
        proDialog.setCancelable(false);
        proDialog.setCanceledOnTouchOutside(false);
        try {
            // Showing is skipped while the activity is finishing.
            if (!isFinishing()) {
                proDialog.show();
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Copies the bundled asset alo.svg into the download directory once; later runs return early
     * because the file exists. createDownloadDir runs before this in the startup work, so the
     * target directory is in place, and a failed asset listing simply returns.
     */
    private void copyAssets() {
        if (new File(FileUtils.getDownloadPath(), "alo.svg").exists())
            return;
        AssetManager assetManager = getAssets();
        String[] files = null;
        try {
            files = assetManager.list("");
        } catch (IOException e) {
            Log.e("tag", "Failed to get asset file list.", e);
        }
        if (files == null) {
            return;
        }
        for (String filename : files) {
            // Only the alo.svg entry from the asset root is copied; every other asset name is
            // skipped.
            if (!filename.equals("alo.svg")) {
                continue;
            }
            InputStream in = null;
            OutputStream out = null;
            try {
                in = assetManager.open(filename);
                File outFile = new File(FileUtils.getDownloadPath(), filename);
                out = new FileOutputStream(outFile);
                copyStream(in, out);
            } catch (IOException e) {
                Log.e("tag", "Failed to copy asset file: " + filename, e);
            } finally {
                // Each stream is closed in its own try, so a failure closing one still lets the
                // other close.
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

    /**
     * Copies in 1024-byte chunks until read returns -1; writing only read bytes handles a short
     * last chunk, e.g. a 2500-byte file is written as 1024, 1024 and 452.
     */
    private void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Shows the loaded interstitial; closing it or failing to show it both end the ad flow through
     * onAdFlowCompleted.
     */
    private void showInterstitialAd() {
        if (interstitialAd == null) return;
        interstitialAd.show(this, new ShowListener() {
            @Override
            public void onAdClosed() {
                ShowListener.super.onAdClosed();
                onAdFlowCompleted();
            }

            @Override
            public void onAdShown() {
                ShowListener.super.onAdShown();
            }

            @Override
            public void onAdClicked() {
                ShowListener.super.onAdClicked();

            }

            @Override
            public void onAdFailedToShow(String error) {
                ShowListener.super.onAdFailedToShow(error);
                onAdFlowCompleted();
            }
        });
    }

    /**
     * Returns the fragment in frm_container when it is a MailFragment, otherwise null.
     */
    private MailFragment getMailFragmentInstance() {
        Fragment fragment =
            getSupportFragmentManager().findFragmentById(R.id.frm_container);
        if (fragment instanceof MailFragment) {
            return (MailFragment) fragment;
        }

        return null;
    }

    /**
     * Called after a sign-in result; closes the drawer and, when the notification prompt is due,
     * shows the post-ad dialogs without waiting for the ad flow.
     */
    public void handleNewAccountSignedIn() {
        AppLogger.log("MainActivity handleOnNewAccountSignedIn");
        closeDrawer();

        boolean promptNewEmailNotification = SettingsManager.getInstance().shouldPromptNewEmailNotification();
        if (promptNewEmailNotification)
            showPostAdDialogs();
    }

    /**
     * Finishing and nulling the mode lets startSelectionMode create a fresh one next time.
     */
    public void dismissActionMode() {
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
    }

    @Override
    protected void showBanner(ViewGroup container) {
        adAttributionMain.setVisibility(View.VISIBLE);
        adTextHolderMain.setText(getString(R.string.advertisement));
        adsBottomHolderMain.setVisibility(View.VISIBLE);
        if (AdLoader.getInstance().currentAd != null) {
            AdLoader.getInstance().currentAd.setAdListener(new InterstitialCallback() {
                @Override public void onAdLoaded() { super.onAdLoaded(); }
                @Override public void onAdOpened() { super.onAdOpened(); }
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    adAttributionMain.setVisibility(View.GONE);
                    adTextHolderMain.setText(getString(R.string.ad_place));
                    adsBottomHolderMain.setVisibility(View.VISIBLE);
                }
                @Override public void onAdHidden() {
                    super.onAdHidden();
                    adsBottomHolderMain.setVisibility(View.GONE);
                }
                @Override public void onAdClicked() { super.onAdClicked(); }
            });
        } else {
            adAttributionMain.setVisibility(View.GONE);
            adTextHolderMain.setText(getString(R.string.ad_place));
            adsBottomHolderMain.setVisibility(View.VISIBLE);
        }
        super.showBanner(container);
    }

    @Override
    public void onActionSelected(int actionId) {
        getMailFragmentInstance().showEmailActionDialog(actionId);
    }

    @Override
    public void onFilterClick() {
        MailFragment fragment = getMailFragmentInstance();
        if (fragment == null) return;
        FilterSelectDialogFragment dialog = FilterSelectDialogFragment.newInstance(fragment.getFilterType(), "");
        dialog.setFilterSelectListener(filterType -> fragment.applyFilterType(filterType));
        FragmentUtils.showDialogFragment(this, dialog, "FilterSelectDialogFragment");
    }

    @Override
    public void onSearchClick() {
        if (getMailFragmentInstance() != null) {
            getMailFragmentInstance().adapter.clearSelection();
        }
        getSupportFragmentManager().beginTransaction()
            .setCustomAnimations(
                android.R.anim.fade_in,
                android.R.anim.fade_out,
                android.R.anim.fade_in,
                android.R.anim.fade_out)
            .add(R.id.fl_search_container, new SearchFragment())
            .addToBackStack("")
            .commit();
    }

    /**
     * Builds the exit confirmation; non-premium users see the preloaded exit native ad when one
     * exists, and the never-show-again checkbox writes its state straight to
     * NEVER_SHOW_AGAIN_LIB_RATE, which onBackPressed and exitCheckRunnable read to finish without
     * asking. Any failure while building is only logged.
     */
    public void showExitDialog() {
        try {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.AlertDialogDanger);
            builder.setTitle(R.string.msg_exit_app);
            View dialogView = getLayoutInflater().inflate(R.layout.baz_dialog_exit_app, null);
            if (!ActivityUtils.isPremium()) {
                ViewGroup adsContainerExitApp = dialogView.findViewById(R.id.ads_container_exit);
                AdViewUtils.addAdView(adsContainerExitApp, exitAd != null ? exitAd.getAdView() : null);
            }

            AppCompatCheckBox cbNeverShowAgain = dialogView.findViewById(R.id.cb_never_show_again);
            cbNeverShowAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    Paper.book().write("NEVER_SHOW_AGAIN_LIB_RATE", checked);
                }
            });
            // AppConfig can hide the checkbox entirely.
            if (!AppConfig.getInstance().isNeverShowAgainEnabled())
                cbNeverShowAgain.setVisibility(View.GONE);
            builder.setView(dialogView);
            builder.setPositiveButton(R.string.msg_yes, (dialog, which) -> onExitConfirmed(dialog, which))
                .setNegativeButton(R.string.msg_no, (dialog, which) -> onExitCancelled(dialog, which)).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Observer for the view model's account: ignores invalid accounts, rebinds the drawer,
     * switches folders only when the email differs from mailViewModel.currentAccountEmail, hides
     * the progress bar if showing, and marks the account ready for onAdFlowCompleted.
     */
    public void onAccountChanged(Account account) {
        if (AccountManager.isAccountInvalid(account)) {
            AppLogger.log("MainActivity onAccountChanged : invalid");

            return;
        }

        AppLogger.log("MainActivity onAccountChanged", account.getAccountEmail());
        navigationView.bindAccount(account);
        // Reselects the current folder name in the newly bound drawer.
        navigationView.selectFolder(mailViewModel.folderName.getValue());

        if (!TextUtils.equals(mailViewModel.currentAccountEmail, account.getAccountEmail())) {
            onAccountSelected(account);
        }

        if (llProgress.getVisibility() == View.VISIBLE)
            UiUtils.hideWithAnimation(
                llProgress,
                new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        llProgress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                }
            );

        if (!accountReady) {
            accountReady = true;
        }
    }

    @Override
    public void onActionModeDestroyed() {
        AppLogger.log("MainActivity onDestroyActionMode");
        actionMode = null;

        if (!SelectionUtils.isMapEmpty(mailViewModel.selectedEmails.getValue())){
            mailViewModel.selectedEmails.setValue(new HashMap<>());
        }
    }

    /**
     * Triggers a repository refresh and stops the fragment's loading state when its adapter holds
     * no items.
     */
    public void refreshSelection() {
        MailRepository.refresh();
        MailFragment fragment = getMailFragmentInstance();

        if (fragment != null && fragment.adapter != null && SelectionUtils.isListEmpty(fragment.adapter.getItems()))
            fragment.stopLoading();
    }

    /**
     * Any failure to parse or start the store intent is swallowed, leaving the user on this
     * screen.
     */
    public void openStoreLink() {
        try {
            String link = AppConfig.getInstance().getProAppUrl();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (Exception ignored) {}
    }

    /**
     * Cancels pending repository work before signing in; request code 111 is handled in
     * onActivityResult, where an unsuccessful sign-in finishes this activity.
     */
    public void goToSignIn() {
        MailRepository.cancelAll();
        SharedPreference.setBoolean(this, "KEY_APP_IS_UNLOCKED", true);
        startUnlockedActivityForResult(SignInHomeActivity.class, 111);
    }

    /**
     * The callback is configured from this email's folder type and its unread and flagged state; a
     * call while a mode is active keeps the existing mode and its settings.
     */
    public void startSelectionMode(Email email) {
        if (actionMode == null)
            actionMode = startSupportActionMode(new MainActionModeCallback(AccountManager.getFolderType(email.folderName), email.isUnRead, email.isFlagged, this));
    }

    /**
     * Shows the rate dialog when RateDialogUtils decides it is due; a positive answer opens the
     * store page.
     */
    public void showRateDialog() {
        if (RateDialogUtils.shouldShowRateDialog(this, true)) {
            RateDialogUtils.showRateDialog(this, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    if (which == DialogAction.POSITIVE) {
                        RateDialogUtils.openStorePage(MainActivity.this);
                    }
                }
            });
        }
    }

    /**
     * Request code 112 makes onActivityResult reload the current theme into the view model.
     */
    public void openThemeStore() {
        SharedPreference.setBoolean(this, "KEY_APP_IS_UNLOCKED", true);
        startActivityForResult(new Intent(this, ThemeStoreActivity.class), 112);
    }

    /**
     * Folder types 1–7 (AccountManager.getFolderType: inbox, sent, spam, draft, trash, outbox,
     * snoozed) map to fixed fragments, and anything else, such as type 8, uses the custom-folder
     * fragment (ArchiveMailFragment, type 8). The view-model fields are set before the fragment
     * is replaced so it can read them.
     */
    public void switchMailFolder(EmailFolder folder) {
        AppLogger.log("MainActivity switchMailFolder", folder.apiName);
        ActionWithMailHelper.dismissSnackbar();

        Account account = mailViewModel.getAccount().getValue();

        mailViewModel.folderName.setValue(folder.apiName);
        mailViewModel.folderTitle.setValue(folder.displayName);

        Fragment fragment;
        mailViewModel.folderType = folder.folderType;
        // Type 6 opens StarredMailFragment and 7 OutboxMailFragment; any unlisted value, including
        // the 8 set for notification folders, falls to ArchiveMailFragment.
        switch (mailViewModel.folderType) {
            case 1:
                fragment = new InboxMailFragment();
                break;
            case 2:
                fragment = new SentMailFragment();
                break;
            case 3:
                fragment = new SpamMailFragment();
                break;
            case 4:
                fragment = new DraftMailFragment();
                break;
            case 5:
                fragment = new TrashMailFragment();
                break;
            case 6:
                fragment = new StarredMailFragment();
                break;
            case 7:
                fragment = new OutboxMailFragment();
                break;
            default:
                fragment = new ArchiveMailFragment();
                break;
        }

        replaceFragment(R.id.frm_container, fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        SharedPreference.setBoolean(this, "KEY_APP_IS_UNLOCKED", true);
        switch (requestCode) {
            case 124:
                if (resultCode == RESULT_OK) {
                    tvState.setText(R.string.sending_email);
                    // The bar is animated in only when hidden; onMessageEvent later reports the
                    // send outcome and hides it again.
                    if (llProgress.getVisibility() == View.GONE) {
                        UiUtils.showWithAnimation(llProgress);
                    }
                } else {
                    llProgress.setVisibility(View.GONE);
                }
                break;
            case 45:
                refreshMailFragment();
                break;

            case 1001:
                if (resultCode == RESULT_OK) {
                    tvState.setText(R.string.sending_email);
                    if (llProgress.getVisibility() == View.GONE) {
                        UiUtils.showWithAnimation(llProgress);
                    }
                } else {
                    llProgress.setVisibility(View.GONE);
                }
                break;

            case 111:
                if (resultCode == RESULT_OK) {
                    handleNewAccountSignedIn();
                } else {
                    // A sign-in started by goToSignIn that returns without success closes the main
                    // screen.
                    finish();
                }

                break;
            case 1101:
                if (resultCode == RESULT_OK) {
                    handleNewAccountSignedIn();
                }

                break;
            case 112:
                mailViewModel.theme.setValue(ThemeRepository.getCurrentTheme());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (this.frFakeProgress != null && this.frFakeProgress.getVisibility() == View.VISIBLE) {
            // Back is ignored while the loading overlay is shown
        } else if (this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
        } else if (!consentGiven) {
            // Consent not complete — do nothing
        } else {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            if (fragmentManager.getBackStackEntryCount() == 0) {

                // On the root screen RateDialogUtils decides whether to show its rate prompt; when
                // it does, scheduleExitCheck polls for the outcome, otherwise the exit dialog or
                // finish follows right away.
                boolean isSupported = RateDialogUtils.showRateIfNeeded(
                    this,
                    1,
                    "support@mailapp.example",
                    this.getString(R.string.app_name)
                );
                if (!isSupported) {
                    // The same never-show-again flag as in the exit dialog: once set, back on the
                    // root screen finishes without asking.
                    boolean hasReviewed = Paper.book().read("NEVER_SHOW_AGAIN_LIB_RATE", false);
                    if (!hasReviewed) {
                        requestExit();
                    } else {
                        finish();
                    }
                } else {
                    scheduleExitCheck();
                }
            } else {
                // The search fragment is told before the pop so it can react to leaving search;
                // super.onBackPressed then pops the top back-stack entry.
                SearchFragment searchFragment = this.findSearchFragment();
                if (searchFragment != null && searchFragment.isVisible()) {
                    searchFragment.onBackFromSearch();
                }

                super.onBackPressed();
            }
        }
    }

    /**
     * Opens compose with request code 124, whose result shows the sending progress bar in
     * onActivityResult.
     */
    public void onClickComposeMail(View view) {
        SharedPreference.setBoolean(this, "KEY_APP_IS_UNLOCKED", true);
        Intent i = new Intent(this, ComposeMailActivity.class);
        i.putExtra("TYPE_FROM", COMPOSE_FROM.LIST_MAIL.getType());
        startActivityForResult(i, 124);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Let the mail list adapt its layout to the new configuration
        MailFragment mailFragment = getMailFragmentInstance();
        if (mailFragment != null) {
            mailFragment.updateLayoutForOrientation();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baz_activity_main);
        ButterKnife.bind(this);

        mailViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        applySplashInsets();
        // The overlay stays visible through consent and the ad flow, and blocks back presses while
        // shown.
        frFakeProgress.setVisibility(View.VISIBLE);

        pendingAction = new Runnable() {
            @Override
            public void run() {
                // An initial fragment is added only on a fresh start, since the fragment manager
                // restores existing fragments after recreation.
                if (savedInstanceState == null) {
                    Paper.book().write("HAS_FOLDER_CHANGE", false);
                    String folderName = null;
                    if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("EXTRA_START_FROM_NOTIFICATION")) {
                        folderName = getIntent()
                            .getExtras()
                            .getString("pass_email_folder_name");
                    }
                    // A notification-sourced folder other than the current account's inbox opens
                    // as a type-8 folder in ArchiveMailFragment; anything else opens the inbox.
                    if (folderName != null && !folderName.isEmpty() && !folderName.equals(AccountManager.getCurrentAccount().getFolderNameInbox())) {
                        // Open the folder the notification came from
                        mailViewModel.folderName.setValue(folderName);
                        mailViewModel.folderTitle.setValue(folderName);
                        mailViewModel.folderType = 8;

                        addFragment(R.id.frm_container, new ArchiveMailFragment());
                    } else {
                        addFragment(R.id.frm_container, new InboxMailFragment());
                    }
                }

                initViews();
                updateTheme();

                // Observers are attached here, so onAccountChanged and the other view-model
                // reactions only begin after consent.
                observeViewModel();

                // Account validation and the watcher job run whether or not the push token fetch
                // succeeds.
                TokenManager.getInstance().fetchToken(getApplicationContext(), new ResultCallback<String>() {
                    @Override
                    public void onFailure(String error) {
                        validateAccount();
                        EmailJobService.scheduleWatcherJob();
                    }

                    @Override
                    public void onSuccess(String token) {
                        validateAccount();
                        EmailJobService.scheduleWatcherJob();
                    }
                });

                initToolbarListeners();

                createDownloadDir();
                // The pro offer applies only to non-premium users without the pro package. Unless
                // disabled for good, COUNT_SHOW_PRO counts runs: counts 0 and 1 are stored as 1
                // and 2 with no dialog, and at 2 the dialog is enabled and the count resets to 0,
                // so every third run qualifies.
                if (!ActivityUtils.isPremium()) {
                    if (!PackageUtils.isAppInstalled(getContext(), "com.emailapp.email.client.mail.pro")) {
                        boolean neverShowProDialog = Paper.book().read("NEVER_SHOW_AGAIN_PRO", false);
                        if (neverShowProDialog)
                            showProDialog = false;
                        else {
                            int showTime = Paper.book().read("COUNT_SHOW_PRO", 0);
                            if (showTime >= 2) {
                                showProDialog = true;
                                Paper.book().write("COUNT_SHOW_PRO", 0);
                            } else {
                                Paper.book().write("COUNT_SHOW_PRO", showTime + 1);
                                showProDialog = false;
                            }
                        }
                    } else {
                        showProDialog = false;
                    }
                } else {
                    showProDialog = false;
                }

                copyAssets();
                pendingAction = null;
            }
        };

        AppConfig.getInstance().init(getApplicationContext());

        // Pairs with the unregister in onDestroy; onMessageEvent receives SyncMarker events on the
        // main thread.
        EventBus.getDefault().register(this);

        // Its result arrives in onConsentResult, which releases the deferred startup work.
        consentManager = new ConsentManager(this, this::onConsentResult);

    }

    @Override
    protected void onDestroy() {
        MailRepository.cancelAll();

        EventBus.getDefault().unregister(this);

        if (AdLoader.getInstance().currentAd != null) {
            AdLoader.getInstance().currentAd.destroy();
        }

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        AdLoader.getInstance().destroy();

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SyncMarker marker) {
        if (marker.timestamp == UiUtils.SEND_POSTPONED_TIMESTAMP) {
            if (llProgress != null && tvState != null && llProgress.getVisibility() == View.VISIBLE) {
                if (marker.synced) {
                    tvState.setText(R.string.sent_mail);
                } else {
                    tvState.setText(R.string.sent_mail_error);
                }
                final MainActivity this_ = this;
                new Handler().postDelayed(() -> this_.hideProgress(), 500);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String folderName = null;
        if (intent.getExtras() != null && intent.getExtras().containsKey("EXTRA_START_FROM_NOTIFICATION")) {
            folderName = intent.getExtras()
                .getString("pass_email_folder_name");
        }

        if (folderName != null && !folderName.isEmpty() && !folderName.equals(AccountManager.getCurrentAccount().getFolderNameInbox())) {
            mailViewModel.folderName.setValue(folderName);
            mailViewModel.folderTitle.setValue(folderName);
            mailViewModel.folderType = 8;
            replaceFragment(R.id.frm_container, new ArchiveMailFragment());
        } else {
            switchMailFolder(AccountManager.getCurrentAccount().getFolderNeed(1));
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The interstitial is not created when ads are skipped
        if (interstitialAd != null) interstitialAd.pause(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ContactHelper.refresh();

        if (interstitialAd != null) interstitialAd.resume();

        if (moveToBackOnResume) {
            moveToBackOnResume = false;
            moveTaskToBack(true);
        }
    }

    @Override
    protected void onStart() {
        checkLockOnStart = false;
        super.onStart();
        boolean passcodeEnabled = SharedPreference.getBoolean(this, "ENABLE_PASSWORD", false);
        if (shouldShowLock()) {
            if (passcodeEnabled) {
                if (!isSpecialActivity()) {
                    ErrorLogger.log("start pass screen");
                    startActivity(new Intent(this, UnlockAppActivity.class));
                }
            }

            unLockApp();
        } else {
            ErrorLogger.log("clear session unlock");
            SharedPreference.setBoolean(this, "KEY_APP_IS_UNLOCKED", false);
            setSkipLock(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected ViewGroup getContainer() {
        return viewBannerAds;
    }

    public void requestExit() {
        showExitDialog();
    }

    public void closeDrawer() {
        drawerLayout.closeDrawers();
    }

    public void createDownloadDir() {
        (new File(FileUtils.getDownloadPath())).mkdirs();
    }

    /**
     * Hides the loading overlay and, once an account is ready,
     * shows the post-ad dialogs (PRO/rate and notification).
     */
    public void onAdFlowCompleted() {
        ErrorLogger.log("MainActivity.java AdDebugLog : onAdOPACompleted");

        frFakeProgress.setVisibility(View.GONE);
        if (interstitialAd != null) interstitialAd.setAdListener(null);

        // Without a ready account the dialogs are held back; handleNewAccountSignedIn may show
        // them after a later sign-in.
        if (accountReady) {
            showPostAdDialogs();
        }
    }

    private void refreshMailFragment() {
        if (getMailFragmentInstance() != null)
            getMailFragmentInstance().refreshAdapterList();
    }

    private void observeViewModel() {
        // Every observer is bound to this activity's lifecycle; each LiveData feeds one part of
        // the UI: account, toolbar title, drawer folder, drawer theme and selection mode.
        mailViewModel.getAccount().observe(this, this::onAccountChanged);
        mailViewModel.folderTitle.observe(this, this::setToolbarTitle);
        mailViewModel.folderName.observe(this, this::setNavFolderName);
        mailViewModel.theme.observe(this, this::updateNavTheme);
        mailViewModel.selectedEmails.observe(this, this::onSelectionChanged);
    }

    private void showAccountFolder(Account account) {
        // A type-8 folder is replaced by the new account's inbox through switchMailFolder; other
        // types keep their type and take the name getFolderNameByType returns for the new account,
        // given the current name.
        if (mailViewModel.folderType == 8) {
            switchMailFolder(
                new EmailFolder(
                    getString(R.string.inbox),
                    null,
                    account
                        .getFolderNameInbox(),
                    null,
                    null,
                    1));
        } else {
            mailViewModel.folderName.setValue(
                AccountManager.getFolderNameByType(
                    account,
                    mailViewModel.folderType,
                    mailViewModel.folderName.getValue()));
        }
    }

    private void validateAccount() {
        // Checks the stored account; with none it sends the user to sign-in, first explaining an
        // expired session when the app was updated since install. With an account but no network
        // it stops; otherwise it signs in again and, on success, refreshes contacts and syncs the
        // current list.
        AccountManager.checkCurrentAccount(this);

        String accountEmail = AccountManager.getCurrentAccountEmail();
        AppLogger.log("MainActivity validateAccount", accountEmail);

        if (TextUtils.isEmpty(accountEmail)) {
            if (MainActivity.isAppUpdated(this)) {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setMessage(
                        "Sorry, Maybe your login session has expired. Please log in again")
                    .setTitle(Html.fromHtml("<b>Session Expired</b>"));
                alert.setMessage("Sorry, Maybe your login session has expired. Please login again.")
                    .setCancelable(false)
                    .setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                goToSignIn();
                                accountReady = false;
                                SharedPreference.setBoolean(MainActivity.this, "KEY_UPDATE_FROM_OLD_VERSION", true);
                            }
                        });
                AlertDialog dialog = alert.create();
                dialog.setTitle(Html.fromHtml("<b>Login Failed</b>"));
                dialog.show();
            } else {
                goToSignIn();
                accountReady = false;
            }
        } else {
            if (!NetworkUtils.isConnected()) {
                return;
            }

            AccountManager.signInWithCurrentAccount(new ResultCallback<Account>() {
                @Override
                public void onFailure(String error) {
                    super.onFailure(error);
                    // A failed sign-in clears accountReady so onAdFlowCompleted holds back the
                    // post-ad dialogs.
                    accountReady = false;
                    AppLogger.log("MainActivity signInWithCurrentAccount onFailure", error);
                }

                @Override
                public void onSuccess(Account acc) {
                    ContactHelper.refresh();

                    if (getMailFragmentInstance() != null)
                        getMailFragmentInstance().syncEmails(acc);

                    AppLogger.log("MainActivity signInWithCurrentAccount onSuccess");
                }
            });
        }
    }

    private void showRequestNotificationIfNeeded() {
        // The request banner appears only when new-mail notifications are on in the app but
        // blocked at the system level.
        boolean enableNotification = SettingsManager.getInstance().isNewEmailNotificationEnabled();
        boolean areNotificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (!enableNotification || areNotificationsEnabled) return;
        lnNotificationRequest.setVisibility(View.VISIBLE);
    }

    private void scheduleExitCheck() {
        if (handler == null) {
            handler = new Handler();
        }
        // The first check runs 100 ms after back is pressed; exitCheckRunnable keeps re-posting
        // itself at the same interval.
        handler.postDelayed(exitCheckRunnable, 100);
    }

    private void showPostAdDialogs() {
        // Does nothing when AppConfig disables dialogs. A due pro dialog is consumed and takes the
        // rate dialog's place, whose later and no buttons then open the rate dialog; the
        // notification prompt follows in both cases, and any exception is only logged.
        try {
            boolean isEnableDialogs = AppConfig.getInstance().isDialogsEnabled();
            if (!isEnableDialogs) return;

            if (showProDialog) {
                showProDialog = false;
                showGetProDialog();
            } else {
                showRateDialog();
            }

            showNotificationDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
