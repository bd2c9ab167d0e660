/*
 * Common base for the app's screens. It applies the saved locale, keeps a locale-change receiver
 * registered for the activity's lifetime and a connectivity receiver registered while resumed, and
 * shows a banner unless ads are removed. It also runs a passcode lock built from the in-memory
 * locked flag and two shared-preference keys, ENABLE_PASSWORD and KEY_APP_IS_UNLOCKED. onStart
 * calls shouldShowLock and may open UnlockAppActivity, and onStop sets locked again. The
 * start…Activity helpers and onBackPressed set KEY_APP_IS_UNLOCKED so the next screen's onStart
 * skips the prompt, and that onStart then clears the key. Subclasses supply the ad container and
 * can react through onLocked and onUnlocked.
 */
package com.fendaria.emailtotal.ui.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.LogUtils;
import com.emailapp.email.client.mail.R;
import com.google.android.material.snackbar.Snackbar;
import com.ironsource.mediationsdk.IronSource;
import com.fendaria.emailtotal.BaseApplication;
import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.passcode.UnlockAppActivity;
import com.fendaria.emailtotal.passcode.forgot.ForgotPasswordActivity;
import com.fendaria.emailtotal.passcode.setup.SetupPasswordActivity;
import com.fendaria.emailtotal.ui.splash.SplashActivity;
import com.utility.ErrorLogger;
import com.utility.SharedPreference;

import ads.AdLoader;
import callback.ResultCallback;
import app.email.dao.AccountManager;
import app.mail.JavaMailHelper;
import app.emailclient.ActivityUtils;
import app.emailclient.AppLogger;
import app.emailclient.ContactHelper;
import utils.LocaleHelper;
import utils.NetworkChangeReceiver;
import utils.NetworkUtils;

public abstract class BaseActivity extends AppCompatActivity implements BaseView, NetworkChangeReceiver.Listener {
    /**
     * Simple name of the runtime subclass, not of BaseActivity itself.
     */
    public final String className = getClass().getSimpleName();
    protected androidx.appcompat.app.AlertDialog dialog;
    protected Snackbar snackbar;
    private NetworkChangeReceiver networkReceiver;
    private MaterialDialog waitDialog;
    IntentFilter networkFilter;
    private SyncListener syncListener;
    /**
     * When true, onStop leaves locked unchanged. onStart resets it to false whenever it decides no
     * lock is needed.
     */
    private boolean skipLock;
    /**
     * Set true in onCreate and on each onStop of a non-special screen without skipLock; cleared by
     * unLockApp. shouldShowLock reads it as one of three conditions.
     */
    private boolean locked;
    private boolean hideKeyboardOnOutsideTouch = true;
    /**
     * Last isVisible passed to onAdStateChanged, so the sync there runs only on a false-to-true
     * change and not on repeated true calls.
     */
    private boolean wasVisible = false;
    /**
     * Subclasses set this to false to skip all lock handling in onStart.
     */
    protected boolean checkLockOnStart = true;
    /**
     * Only records that the locale changed; the restart itself happens in the next onResume of any
     * BaseActivity.
     */
    private BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (TextUtils.equals(action, Intent.ACTION_LOCALE_CHANGED)) {
                    BaseApplication.getInstance().setLocaleChanged(true);
                }
            }
        }
    };

    /**
     * unregisterReceiver throws IllegalArgumentException if the receiver was never registered, so
     * any failure here is only printed.
     */
    private void unregisterLocaleReceiver() {
        try {
            unregisterReceiver(localeReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void unLockApp() {
        ErrorLogger.log("unLockApp");
        locked = false;
    }

    private void lockApp() {
        ErrorLogger.log("lockApp");
        locked = true;
    }

    private void registerLocaleReceiver() {
        try {
            IntentFilter localeFilter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
            registerReceiver(localeReceiver, localeFilter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setSkipLock(boolean skip){
        skipLock = skip;
    }

    public void setListener(SyncListener listener) {
        syncListener = listener;
    }

    public interface SyncListener {
        void onSyncStarted();
        void onSyncFinished();
        void onSyncFailed();
    }

    public void showContainer() {
        if (getContainer() != null) {
            getContainer().setVisibility(View.VISIBLE);
        }
    }

    public void hideContainer() {
        if (getContainer() != null && getContainer().getVisibility() == View.VISIBLE) {
            getContainer().setVisibility(View.GONE);
        }
    }

    protected void showBanner(ViewGroup mAdContainer) {
        if (!ActivityUtils.isAdsRemoved()) {
            if (mAdContainer != null) {
                AdLoader.getInstance().showBanner(mAdContainer);
            }
        }
    }

    public void updateBanner(ViewGroup mAdContainer) {
        if (!ActivityUtils.isAdsRemoved()) {

        }
    }

    /**
     * Any previous wait dialog is dismissed first. If building or showing fails, the exception is
     * ignored and waitDialog keeps its old reference.
     */
    public void showWaitDialog() {
        dismissWaitDialog();
        try {
            waitDialog = new MaterialDialog.Builder(this)
                    .cancelable(false)
                    .content(R.string.msg_dialog_please_wait)
                    .progress(true, 0)
                    .widgetColor(ContextCompat.getColor(this, R.color.colorPrimary))
                    .show();
        } catch (Exception e) {
        }
    }

    public void dismissWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    protected void showInterstitial() {
        if (!ActivityUtils.isAdsRemoved()) {
            AdLoader.getInstance().showInterstitial(this);
        }
    }

    protected void showNativeAd(View anchorView) {
        if (!ActivityUtils.isAdsRemoved()) {
            AdLoader.getInstance().showNativeAd(anchorView, R.drawable.baz_splash_screen);
        }
    }

    @Override
    public void onAdStateChanged(boolean isVisible, boolean hasChanged) {
        // The sync runs only on a change from not visible to visible and only when hasChanged is
        // false. For example, (true, false) after a false call triggers it, but (true, true) does
        // not.
        if (isVisible && !wasVisible && isVisible != hasChanged) {
            // If the callback reports true, only contacts are reloaded. If it reports false, the
            // current account signs in again, and syncListener gets started, then finished or
            // failed.
            JavaMailHelper.getInstance().closeStoreAsync(new ResultCallback<Boolean>() {
                @Override
                public void onError(String message) {

                }

                @Override
                public void onSuccess(Boolean isSyncing) {
                    if (isSyncing) {
                        ContactHelper.loadContacts();
                    } else {
                        if (syncListener != null) {
                            syncListener.onSyncStarted();
                        }
                        AccountManager.signInWithCurrentAccount(new ResultCallback<Account>() {
                            @Override
                            public void onError(String message) {
                                super.onError(message);
                                if (syncListener != null) {
                                    syncListener.onSyncFailed();
                                }
                            }

                            @Override
                            public void onSuccess(Account data) {
                                ContactHelper.loadContacts();
                                if (syncListener != null) {
                                    syncListener.onSyncFinished();
                                }
                            }
                        });
                    }
                }
            });
        }
        // These hooks run on every call, whether or not the sync above was triggered.
        if (isVisible) {
            onLocked();
        } else {
            onUnlocked();
        }
        wasVisible = isVisible;
    }

    protected void onLocked() {

    }

    protected abstract ViewGroup getContainer();

    protected void onUnlocked() {

    }

    /**
     * commitAllowingStateLoss lets the add proceed even after the activity saved its state, where
     * replaceFragment's plain commit would throw.
     */
    public void addFragment(int layout, Fragment replaceFragment) {
        getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).add(layout, replaceFragment).commitAllowingStateLoss();
    }

    protected void dismissSnackbar() {
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
            snackbar = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Marks the session unlocked so the screen returned to does not ask for the passcode in
        // its onStart.
        SharedPreference.put(this, "KEY_APP_IS_UNLOCKED", Boolean.TRUE);
        super.onBackPressed();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so resources resolve in the chosen locale from the start.
        super.attachBaseContext(LocaleHelper.applyLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper.applyLocale(this);
        // Every new screen starts locked. Whether the prompt appears still depends on the
        // preference keys checked in shouldShowLock.
        locked = true;
        // Built once here; the receiver is registered in onResume and unregistered in onPause, so
        // these two calls must stay paired.
        networkFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkChangeReceiver(NetworkUtils.getInstance());
        registerLocaleReceiver();
    }

    @Override
    protected void onDestroy() {
        ActivityUtils.onActivityDestroyed();
        unregisterLocaleReceiver();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        AppLogger.log("BaseActivity onLowMemory : finishAffinity");
        // Finishes this activity and those below it in the task that share its affinity.
        finishAffinity();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener is set through a static call, so it is cleared here to stop network
        // callbacks reaching a paused screen.
        NetworkChangeReceiver.clearListener();
        unregisterReceiver(networkReceiver);
        IronSource.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showBanner(getContainer());
        AccountManager.checkSessionTimeout();
        registerReceiver(networkReceiver, networkFilter);
        NetworkChangeReceiver.setListener(this);

        LogUtils.d("isLocaleChanged: " + BaseApplication.getInstance().isLocaleChanged());
        // The flag is set by localeReceiver; restartApp clears it before restarting, so this runs
        // once per change.
        if(BaseApplication.getInstance().isLocaleChanged()){
            restartApp();
        }

        IronSource.onResume(this);
    }

    public boolean isSkipLock(){
        return skipLock;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Returns early when a subclass turned lock checks off; no state is touched.
        if (!checkLockOnStart) {
            return;
        }

        boolean isLock = SharedPreference.getBoolean(this, "ENABLE_PASSWORD", Boolean.FALSE);
        // Example with the passcode enabled and KEY_APP_IS_UNLOCKED false after an onStop set
        // locked: the lock screen opens. If the screen was started through startUnlockedActivity,
        // the key is true, so the else branch clears it instead.
        if (shouldShowLock()) {
            if (isLock) {
                // Special screens (lock, setup, forgot, splash) never open the lock screen
                // themselves.
                if (!isSpecialActivity()) {
                    ErrorLogger.log("start pass screen");
                    startActivity(new Intent(this, UnlockAppActivity.class));
                }
            }
            // Cleared even after starting UnlockAppActivity, so this screen does not prompt again
            // until its next onStop.
            unLockApp();
        } else {
            ErrorLogger.log("clear session unlock");
            // Consumes the one-shot unlocked marker so later returns from background prompt again.
            SharedPreference.put(this, "KEY_APP_IS_UNLOCKED", Boolean.FALSE);
            setSkipLock(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Background transitions relock the app unless skipLock was set or the screen is a special
        // one.
        if (!isSkipLock()) {
            if (!isSpecialActivity()) {
                lockApp();
            }
        }
    }

    public void onSetup() {

    }

    protected boolean isSpecialActivity() {
        boolean isSpecial = this instanceof UnlockAppActivity || this instanceof SetupPasswordActivity ||
                this instanceof ForgotPasswordActivity || this instanceof SplashActivity;
        ErrorLogger.log("isSpecialActivity : " + isSpecial);
        return isSpecial;
    }

    /**
     * All three must hold. For example, locked true, unlocked key false and password enabled gives
     * true; any one flipped gives false.
     */
    public boolean shouldShowLock() {
        boolean isUnlocked = SharedPreference.getBoolean(getContext(), "KEY_APP_IS_UNLOCKED", Boolean.FALSE);
        boolean isLock = SharedPreference.getBoolean(this, "ENABLE_PASSWORD", Boolean.FALSE);
        return locked && (!isUnlocked && isLock);
    }

    @Override
    public Context getContext() {
        return this;
    }

    // Restarts the app from the splash screen in a new task
    protected void restartApp() {
        // Cleared before the splash starts so its own onResume does not restart the app again.
        BaseApplication.getInstance().setLocaleChanged(false);
        Intent startActivity = new Intent(this, SplashActivity.class);
        // NEW_TASK combined with CLEAR_TASK finishes every activity in the current task before
        // SplashActivity starts.
        startActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startActivity);
    }

    public void replaceFragment(int containerViewId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(containerViewId, fragment)
                .commit();
    }

    public void startUnlockedActivity(Class<? extends Activity> activity) {
        // Written before starting, so the target's onStart sees the session as unlocked.
        SharedPreference.put(this, "KEY_APP_IS_UNLOCKED", Boolean.TRUE);
        Intent intent = new Intent(this, activity);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void startUnlockedActivityForResult(Class<? extends Activity> activity, int code) {
        SharedPreference.put(this, "KEY_APP_IS_UNLOCKED", Boolean.TRUE);
        Intent intent = new Intent(this, activity);
        startActivityForResult(intent, code);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Same as startUnlockedActivity but without the fade transition override.
     */
    public void launchUnlockedActivity(Class<? extends Activity> activity) {
        Intent intent = new Intent(this, activity);
        SharedPreference.put(this, "KEY_APP_IS_UNLOCKED", Boolean.TRUE);
        startActivity(intent);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            View v = getCurrentFocus();
            // Focus is read before dispatch because the touch can move focus to another view.
            boolean ret = super.dispatchTouchEvent(ev);
            if (v instanceof EditText && hideKeyboardOnOutsideTouch) {
                View w = getCurrentFocus();
                if (w == null) {
                    w = v;
                }
                int scrcoords[] = new int[2];
                w.getLocationOnScreen(scrcoords);
                // Converts screen coordinates into the view's parent coordinates. For example, raw
                // x 50, left 20 and screen x 100 give x = -30, which is left of 20, so the touch
                // counts as outside.
                float x = ev.getRawX() + w.getLeft() - scrcoords[0];
                float y = ev.getRawY() + w.getTop() - scrcoords[1];

                // The keyboard is hidden only on ACTION_UP outside the view; any failure while
                // hiding is ignored.
                if (ev.getAction() == MotionEvent.ACTION_UP && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom())) {
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(w.getWindowToken(), 0);
                    } catch (Exception ex) { /**/ }
                }
            }
            return ret;
        } catch (Exception ex) {
            // Any exception during dispatch is swallowed and reported as an unhandled event.
            return false;
        }
    }

}
