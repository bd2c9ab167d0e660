/*
 * Every read and write opens the same private file through prefs, and each boolean alias ends in
 * setBoolean (as setString ends in putString), so a value saved under any of those names reads
 * back through getBoolean or getString with the same key.
 */
package com.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's flags and short strings (KEY_APP_IS_UNLOCKED, ENABLE_PASSWORD, EMAIL_RESTORE, ...) in
 * one SharedPreferences file. setBoolean, putBoolean, put, putValue, setValue and save are the
 * names callers use for the same write.
 */
public class SharedPreference {

    /**
     * Each call looks the file up by name, so all methods share one store with no field to hold or
     * initialise.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("email_app_preferences", Context.MODE_PRIVATE);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        // apply changes the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        setBoolean(context, key, value);
    }

    public static void put(Context context, String key, boolean value) {
        setBoolean(context, key, value);
    }

    public static void putValue(Context context, String key, boolean value) {
        setBoolean(context, key, value);
    }

    public static void setValue(Context context, String key, boolean value) {
        setBoolean(context, key, value);
    }

    public static void save(Context context, String key, boolean value) {
        setBoolean(context, key, value);
    }

    /**
     * defValue comes back only when the key is absent; a key stored as a string instead makes
     * SharedPreferences throw ClassCastException.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void setString(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }
}
