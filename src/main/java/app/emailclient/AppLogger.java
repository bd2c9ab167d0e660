/*
 * The app's debug log, written through app.logging.LogHelper. The names are the ones the callers
 * use: the varargs forms join their values with spaces under the TAG tag, the (tag, message) forms
 * log under the caller's tag.
 */
package app.emailclient;

import android.text.TextUtils;

import java.util.Arrays;

import app.logging.LogHelper;

/**
 * Every method is static and ends in one of four LogHelper calls (info, warn, debugArgs or error);
 * the aliases only forward to them.
 */
public class AppLogger {

    public static final String TAG = "AppLogger";

    /**
     * Joins the values' string forms with single spaces, so join("id", 3, true) gives "id 3 true";
     * a null value is written as "null".
     */
    private static String join(Object... values) {
        return TextUtils.join(" ", Arrays.asList(values));
    }

    public static void log(Object... values) {
        LogHelper.info(TAG, join(values));
    }

    public static void info(Object... values) {
        log(values);
    }

    public static void warn(Object... values) {
        // The joined text goes to LogHelper as the argument of a "%s" pattern, not as the pattern
        // itself, as in debugAll and debug.
        LogHelper.warn(TAG, "%s", join(values));
    }

    public static void logValue(Object... values) {
        log(values);
    }

    public static void logValues(Object... values) {
        log(values);
    }

    public static void debugAll(Object... values) {
        LogHelper.debugArgs(TAG, "%s", join(values));
    }

    public static void verboseAll(Object... values) {
        debugAll(values);
    }

    public static void debug(String tag, String message) {
        LogHelper.debugArgs(tag, "%s", message);
    }

    public static void d(String tag, String message) {
        debug(tag, message);
    }

    public static void debugMessage(String tag, String message) {
        debug(tag, message);
    }

    public static void logDebug(String tag, String message) {
        debug(tag, message);
    }

    /**
     * String.valueOf turns a null value into the text "null" before it reaches debug.
     */
    public static void verbose(String tag, Object value) {
        debug(tag, String.valueOf(value));
    }

    public static void error(String tag, String message) {
        // Logs under the caller's tag, with null as LogHelper.error's third argument.
        LogHelper.error(tag, message, null);
    }

    public static void errorMessage(String tag, String message) {
        error(tag, message);
    }

    public static void logError(String tag, String message) {
        error(tag, message);
    }
}
