/*
 * The user's mail settings in one SharedPreferences file: new-mail notification (and whether the
 * app has asked for it yet), quiet period, sound, avatars, image resizing, sync and auto BCC with
 * its contact list. init must run first (BaseApplication does it); getInstance throws before.
 */
package app.emailclient;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fendaria.emailtotal.data.entity.Contact;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import io.paperdb.Paper;

/**
 * Each getter reads SharedPreferences on every call, so no cached copy goes stale. Writes use
 * apply, which updates the values in memory at once and saves to disk in the background.
 */
public class SettingsManager {

    private static SettingsManager instance;

    private final SharedPreferences prefs;

    private SettingsManager(Context context) {
        prefs = context.getSharedPreferences("mail_settings", Context.MODE_PRIVATE);
    }

    /**
     * Each call builds a new instance and replaces the one before. The application context keeps
     * the singleton from holding an Activity.
     */
    public static synchronized SettingsManager init(Context context) {
        instance = new SettingsManager(context.getApplicationContext());
        return instance;
    }

    /**
     * Synchronized with init, so a reader sees the instance init finished. It throws instead of
     * returning null.
     */
    public static synchronized SettingsManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SettingsManager.init has not run");
        }
        return instance;
    }

    private boolean get(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    private void set(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Signed in while AccountManager keeps a current account email.
     */
    public boolean isSignedIn() {
        // Reads the Paper key with "" as the default, so a missing key and an empty address both
        // count as signed out.
        return !TextUtils.isEmpty(Paper.book().read("CURRENT_ACCOUNT_EMAIL", ""));
    }

    public boolean isNotifyNewMail() {
        return get("notify_new_mail", true);
    }

    public void setNotifyNewMail(boolean enabled) {
        set("notify_new_mail", enabled);
    }

    /**
     * Both names use the notify_new_mail key, so a value set through one is read by the other.
     */
    public boolean isNewEmailNotificationEnabled() {
        return isNotifyNewMail();
    }

    public void setNewEmailNotificationEnabled(boolean enabled) {
        setNotifyNewMail(enabled);
    }

    /**
     * True until markNewEmailNotificationPrompted has run once.
     */
    public boolean shouldPromptNewEmailNotification() {
        // The key is read negated with default false, so a fresh install returns true and, once
        // marked, false.
        return !get("notify_new_mail_prompted", false);
    }

    public void markNewEmailNotificationPrompted() {
        set("notify_new_mail_prompted", true);
    }

    public boolean isDisturb() {
        return get("disturb", false);
    }

    public void setDisturb(boolean enabled) {
        set("disturb", enabled);
    }

    /**
     * Quiet period ends in minutes since midnight, 22:00 to 07:00 until the user picks others.
     */
    public int getDisturbFrom() {
        // The default 22 * 60 is 1320 minutes, 22:00; disturb_to's 7 * 60 is 420, 07:00.
        return prefs.getInt("disturb_from", 22 * 60);
    }

    /**
     * Takes minutes since midnight, for example 23:30 as 1410.
     */
    public void setDisturbFrom(int minutes) {
        prefs.edit().putInt("disturb_from", minutes).apply();
    }

    public int getDisturbTo() {
        return prefs.getInt("disturb_to", 7 * 60);
    }

    public void setDisturbTo(int minutes) {
        prefs.edit().putInt("disturb_to", minutes).apply();
    }

    public boolean isSound() {
        return get("sound", true);
    }

    public boolean isSoundOn() {
        return isSound();
    }

    public void setSound(boolean enabled) {
        set("sound", enabled);
    }

    public boolean isShowAvatar() {
        return get("show_avatar", true);
    }

    public void setShowAvatar(boolean enabled) {
        set("show_avatar", enabled);
    }

    public boolean isAutoResizeImage() {
        return get("auto_resize_image", true);
    }

    public void setAutoResizeImage(boolean enabled) {
        set("auto_resize_image", enabled);
    }

    public void enableSync() {
        set("sync", true);
    }

    public void disableSync() {
        set("sync", false);
    }

    public boolean isAutoBccEnabled() {
        return get("auto_bcc", false);
    }

    public void setAutoBccEnabled(boolean enabled) {
        set("auto_bcc", enabled);
    }

    public boolean isBccMeEnabled() {
        return get("bcc_me", false);
    }

    public void setBccMeEnabled(boolean enabled) {
        set("bcc_me", enabled);
    }

    public boolean isBccOtherEnabled() {
        return get("bcc_other", false);
    }

    public void setBccOtherEnabled(boolean enabled) {
        set("bcc_other", enabled);
    }

    public List<Contact> getBccContacts() {
        // An empty or missing value makes Gson return null, as does the "null" text stored for a
        // null list; both end as an empty list, so callers always get a list.
        List<Contact> contacts = new Gson().fromJson(prefs.getString("bcc_contacts", ""),
                new TypeToken<ArrayList<Contact>>() { }.getType());
        return contacts != null ? contacts : new ArrayList<>();
    }

    public void setBccContacts(List<Contact> contacts) {
        // The whole list is written as one JSON string under bcc_contacts and replaces the
        // previous list.
        prefs.edit().putString("bcc_contacts", new Gson().toJson(contacts)).apply();
    }
}
