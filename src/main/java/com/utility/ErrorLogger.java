package com.utility;

import android.util.Log;

/**
 * Traces of the passcode, account and ad flows (log) and the errors they meet (logError,
 * logException) in the device log under one tag.
 */
public class ErrorLogger {

    private static final String TAG = "ErrorLogger";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void log(Throwable throwable) {
        logException(throwable);
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
