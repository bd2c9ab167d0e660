/*
 * Launcher entry point that does startup work and then immediately hands off to other screens. It
 * finishes at once when it is not the task root but was started by a launcher MAIN intent, which
 * happens when the icon is tapped while the app's task already exists. Otherwise it clears the
 * unlock flag, initialises files and ads, starts the main activity, and also starts the unlock
 * screen if a password is enabled. It then finishes itself.
 */
package com.fendaria.emailtotal.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.passcode.UnlockAppActivity;
import com.fendaria.emailtotal.ui.base.BaseActivity;
import com.fendaria.emailtotal.ui.main.MainActivity;
import com.utility.SharedPreference;

import app.emailclient.AppLogger;
import utils.FileUtils;

import ads.AdLoader;

/**
 * This is Application startup activity.
 * <p>
 * On application start, check app be unlocked state
 */
public class SplashActivity extends BaseActivity {

    public long startTimeMillis = 0L;

    @Override
    protected ViewGroup getContainer() {
        // No container view is supplied here, unlike the theme screen, which returns its bottom
        // banner frame.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            AppLogger.log("SplashActivity onCreate SplashActivity is not the root.  Finishing Activity instead of launching.");
            finish();
            return;
        }
        // The flag is reset to false on each launch that gets past the root check. The theme
        // screen's done action sets it back to true.
        SharedPreference.setBoolean(this, "KEY_APP_IS_UNLOCKED", false);
        setContentView(R.layout.baz_activity_splash);
        FileUtils.init();
        AdLoader.load(this,0);
        startUnlockedActivity(MainActivity.class);

        boolean enabled = SharedPreference.getBoolean(this, "ENABLE_PASSWORD", false);
        if (enabled) {
            // The unlock screen is started after the main activity, so it is the later launch.
            startActivity(new Intent(this, UnlockAppActivity.class));
        }
        finish();
    }

    @Override
    public void onAdStateChanged(boolean bannerVisible, boolean adPlaying) {
        // do nothing
    }
}
