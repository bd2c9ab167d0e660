/*
 * Thin wrappers over android.util.Log that put "TransportRuntime." before every tag; debug and
 * warn also build the message with String.format.
 */
package app.logging;

import android.util.Log;

public final class LogHelper
{
    public static void debug(String tag, String message, Object arg)
    {
        // The message is a format pattern, so a literal percent sign must be written as %% or
        // formatting throws.
        Log.d(LogHelper.tagFor(tag), String.format(message, arg));
    }

    public static void error(String tag, String message, Throwable th)
    {
        Log.e(LogHelper.tagFor(tag), message, th);
    }

    private static String tagFor(String tag)
    {
        return "TransportRuntime." + tag;
    }

    public static void info(String tag, String message)
    {
        Log.i(LogHelper.tagFor(tag), message);
    }

    public static void warn(String tag, String message, Object arg)
    {
        Log.w(LogHelper.tagFor(tag), String.format(message, arg));
    }

    public static void debugArgs(String tag, String message, Object... args)
    {
        Log.d(LogHelper.tagFor(tag), String.format(message, args));
    }
}
