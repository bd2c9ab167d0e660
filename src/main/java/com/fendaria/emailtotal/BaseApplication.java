package com.fendaria.emailtotal;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.blankj.utilcode.util.Utils;

import io.paperdb.Paper;

import app.emailclient.SettingsManager;
import app.mail2.MicrosoftAuthManager;
import cache.CacheManager;
import callback.ResultCallback;

/**
 * The app's Application: starts the stores and helpers that the screens and services use with no
 * context of their own, and keeps whether the system locale changed while the app was running.
 * WorkManager (the new-mail watcher) starts on first use with the default configuration: the
 * library's own start-up provider is not merged into this manifest.
 */
public class BaseApplication extends Application implements Configuration.Provider {

    private static BaseApplication instance;

    private boolean localeChanged;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static BaseApplication a() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Paper.init(this);
        Utils.init(this);
        SettingsManager.init(this);
        CacheManager.init(this);
        MicrosoftAuthManager.getInstance().initialize(this, new ResultCallback<String>() {
        });
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    public boolean isLocaleChanged() {
        return localeChanged;
    }

    public void setLocaleChanged(boolean localeChanged) {
        this.localeChanged = localeChanged;
    }
}
