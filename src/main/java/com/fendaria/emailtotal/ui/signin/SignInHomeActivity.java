/*
 * Hosts the sign-in flow in one fragment container. It starts with SelectAccountToSignInFragment
 * and swaps in SignInFragment through showSignInFragment. When splash ads are enabled and the user
 * is not ad-free, a splash image and a progress overlay cover the screen until the interstitial
 * controller reports completion. A BannerManager listener shows or hides the bottom banner. The
 * activity ends with RESULT_OK when a fragment delivers sign-in configs, when an account is saved,
 * or when request 4426 returns OK; onCreate, onDestroy and the 4426 result each set
 * KEY_APP_IS_UNLOCKED to true.
 */
package com.fendaria.emailtotal.ui.signin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.emailapp.email.client.mail.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.data.entity.SignInConfigs;
import com.fendaria.emailtotal.ui.base.BaseActivity;
import com.utility.SharedPreference;

import app.email.dao.AccountManager;

import config.AppConfig;
import ads.AdLoader;

import interstitial.ads.AdController;
import interstitial.ads.DialogHelper;

import app.emailclient.ActivityUtils;
import utils.BannerManager;

public class SignInHomeActivity extends BaseActivity implements
        SignInFragment.ConfigListener,
        AdController.AdListener {
    @BindView(R.id.frm_container)
    FrameLayout frmContainer;
    @BindView(R.id.iv_splash)
    View ivSplash;
    @BindView(R.id.fr_bottom_banner)
    ViewGroup frBottomBanner;
    @BindView(R.id.fr_fake_progress)
    ViewGroup frFakeProgress;
    private FirebaseAnalytics analytics;
    private AdController adController;
    /**
     * Tied to the main looper, so banner changes posted from any thread run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private void registerBannerListener() {
        // Ad-free users never register, so BannerManager never toggles their banner.
        if (!ActivityUtils.isAdFree()) BannerManager.register(this, bannerListener);
    }

    private BannerManager.BannerListener bannerListener = new BannerManager.BannerListener() {

        // true hides the banner, false shows it again
        private void setBannerVisible(boolean isVisible) {
            // The field is null once unbind has cleared it, and a late callback is then ignored.
            if (frBottomBanner != null) {
                if (isVisible) {
                    frBottomBanner.setAlpha(0f);
                    frBottomBanner.setVisibility(View.GONE);
                } else {
                    frBottomBanner.setAlpha(1f);
                    frBottomBanner.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onBannerVisibilityChanged(boolean isVisible) {
            // Posted rather than applied directly, so the view update runs on the main thread
            // whichever thread reports the change.
            handler.post(() -> setBannerVisible(isVisible));
        }
    };

    /**
     * Ad-free users skip this entirely and see no overlay. Otherwise both overlays are shown
     * first, and if AdLoader returns no controller, onAdCompleted removes them at once instead of
     * leaving the splash up.
     */
    private void loadAds() {
        if (!ActivityUtils.isAdFree()) {
            ivSplash.setVisibility(View.VISIBLE);
            frFakeProgress.setVisibility(View.VISIBLE);

            adController = AdLoader.getInstance().loadInterstitial(this, this);
            if (adController == null) {
                onAdCompleted();
                return;
            }
            adController.setShowLoading(true);
            adController.load();
            adController.setSplashImage(R.drawable.baz_splash_screen);
        }
    }


    @Override
    public void onSignInConfigs(SignInConfigs configs) {
        // Return the answer to Caller
        setResult(RESULT_OK);
        finish();
    }

    /**
     * replaceFragment puts the new fragment on the back stack, so back returns to the previous
     * fragment.
     */
    public void showSignInFragment(int type, int usage) {
        // Start the SignIn Fragment
        replaceFragment(R.id.frm_container, SignInFragment.newInstance(type, usage));
    }

    @Override
    public void onAdCompleted() {
        hideSplash();
        if (frFakeProgress != null) {
            frFakeProgress.setVisibility(View.GONE);
        }
    }

    public void saveAccountAndFinish(Account account) {
        AccountManager.setCurrentAccount(account);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreference.setBoolean(this, "KEY_APP_IS_UNLOCKED", Boolean.TRUE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baz_activity_sign_in_home);
        ButterKnife.bind(this);
        analytics = FirebaseAnalytics.getInstance(this);
        // On recreation the fragment manager restores the existing fragment, so adding it only on
        // a fresh start avoids a duplicate.
        if (savedInstanceState == null) addFragment(R.id.frm_container, new SelectAccountToSignInFragment());
        registerBannerListener();
        // loadAds also checks isAdFree, so the overlay appears only when splash ads are enabled
        // and the user is not ad-free.
        if (AppConfig.getInstance().isSplashAdEnabled()) loadAds();
    }

    @Override
    protected ViewGroup getContainer() {
        // Always the banner group; SignInGoogleActivity returns it only when enabled in config.
        return frBottomBanner;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BannerManager.unregister(bannerListener);
        SharedPreference.setBoolean(this, "KEY_APP_IS_UNLOCKED", Boolean.TRUE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // currentAd is marked inactive while paused and active again in onResume, before
        // super.onResume. The controller is paused and resumed only if it exists and the user is
        // not ad-free.
        if (AdLoader.getInstance().currentAd != null) AdLoader.getInstance().currentAd.setActive(false);
        if (!ActivityUtils.isAdFree() && adController != null) adController.pause();
    }

    @Override
    protected void onResume() {
        if (AdLoader.getInstance().currentAd != null) AdLoader.getInstance().currentAd.setActive(true);
        super.onResume();
        if (!ActivityUtils.isAdFree() && adController != null) adController.resume();
    }

    @Override
    public void replaceFragment(int id, Fragment f) {
        // commitAllowingStateLoss lets the transaction go through even after state was saved,
        // though it may then be lost if the activity is recreated.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(id, f)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onAdShown() {

    }

    @Override
    public void showRatingPrompt() {
        DialogHelper.showRatingPrompt(this);
    }

    @Override
    public void hideSplash() {
        if (ivSplash != null) {
            ivSplash.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The unlock flag is set for any result of this request; only RESULT_OK passes success
        // back to the caller and closes this activity.
        if (requestCode == 4426) {
            SharedPreference.setBoolean(this, "KEY_APP_IS_UNLOCKED", Boolean.TRUE);
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onAdClosed() {
        DialogHelper.handleAdClosed(this);
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.frm_container);
        // Only the first fragment's visible loading view blocks back; any other fragment falls
        // through to super.onBackPressed, which pops the back stack.
        if (fragment instanceof SelectAccountToSignInFragment) {
            if (((SelectAccountToSignInFragment) fragment).splashScreenView.getVisibility() == View.VISIBLE) {
                // do not allow to turn back when Loading
                return;
            }
        }
        super.onBackPressed();
    }

}
