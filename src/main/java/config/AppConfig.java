package config;

import android.content.Context;

import java.util.Collection;
import java.util.Collections;

import app.emailclient.ActivityUtils;

/**
 * The app's remote settings for ads, the Pro offer and sign-in, under one name for every caller. No
 * remote source is served, so each setting answers its default.
 */
public class AppConfig {

    private static AppConfig instance;

    // Time of the last interstitial shown, for the wait between two of them.
    private long lastShownTime;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public void init(Context context) {
        // Nothing to fetch: the defaults below stay in force.
    }

    public boolean isProDialogEnabled() {
        return true;
    }

    public boolean isNeverShowAgainEnabled() {
        return true;
    }

    public boolean isShowProApp() {
        return true;
    }

    public String getProAppUrl() {
        return "https://play.google.com/store/apps/details?id=com.emailapp.email.client.mail.pro";
    }

    /** How long a sign-in may take before the screen gives up, in ms. */
    public long getLoginTimeout() {
        return 60_000L;
    }

    public boolean isBannerEnabled() {
        return true;
    }

    public boolean isSplashAdEnabled() {
        return true;
    }

    public boolean isInterstitialOpaEnabled() {
        return true;
    }

    public boolean isDialogsEnabled() {
        return true;
    }

    public Collection<String> getTestDeviceIds() {
        return Collections.emptyList();
    }

    public boolean isTestMode() {
        return false;
    }

    public long getLoadTimeout() {
        return 10_000L;
    }

    public long getRetryInterval() {
        return 5_000L;
    }

    /** The paid version shows no ads; the pro check stays in force. */
    public boolean isVip() {
        return ActivityUtils.isPremium();
    }

    /** At least 30 s between two interstitials. */
    public boolean isIntervalPassed() {
        return System.currentTimeMillis() - lastShownTime >= 30_000L;
    }

    public void recordShown() {
        lastShownTime = System.currentTimeMillis();
    }
}
