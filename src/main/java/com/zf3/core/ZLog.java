/*
 * Static logging front end that forwards each message to a native log function for its level. The
 * Throwable and Exception variants append a newline and the Android stack-trace text to the
 * message before logging. The fixed-message helpers log preset text under the "Ads" and
 * "Lifecycle" tags.
 */
package com.zf3.core;

import android.util.Log;

import dalvik.annotation.optimization.FastNative;

public class ZLog
{
    /**
     * Severity names from Trace to Error in declaration order.
     */
    public enum LogLevel
    {
        Trace,
        Debug,
        Info,
        Warning,
        Error
    }

    @FastNative
    private static native void logError(String tag, String message);

    @FastNative
    private static native void logWarning(String tag, String message);

    @FastNative
    private static native void logInfo(String tag, String message);

    @FastNative
    private static native void logDebug(String tag, String message);

    @FastNative
    private static native void logVerbose(String tag, String message);

    public static void error(String tag, String message)
    {
        logError(tag, message);
    }

    public static void errorWithThrowable(String tag, String message, Throwable throwable)
    {
        // Log.getStackTraceString turns the throwable and its causes into text, which follows the
        // caller's message on a new line.
        message += "\n" + Log.getStackTraceString(throwable);
        logError(tag, message);
    }

    public static void info(String tag, String message)
    {
        logInfo(tag, message);
    }

    /**
     * Maps to the native verbose level, the same one logAdsIdUpdate uses.
     */
    public static void verbose(String tag, String message)
    {
        logVerbose(tag, message);
    }

    public static void warning(String tag, String message)
    {
        logWarning(tag, message);
    }

    public static void warningWithThrowable(String tag, String message, Throwable throwable)
    {
        message += "\n" + Log.getStackTraceString(throwable);
        logWarning(tag, message);
    }

    public static void debug(String tag, String message)
    {
        logDebug(tag, message);
    }

    public static void logAdsIdUpdate()
    {
        logVerbose("Ads", "Updating ID...");
    }

    /**
     * Logged at debug level under the "Ads" tag, with the exception's stack trace after a fixed
     * message.
     */
    public static void logAdsIdLookupError(Exception exception)
    {
        String message = "Unable to obtain Google AdvertisingIdClient.Info via reflection.";
        message += "\n" + Log.getStackTraceString(exception);
        logDebug("Ads", message);
    }

    public static void logLifecycleCleanup()
    {
        logInfo("Lifecycle", "Performing extra cleanup in onCreate.");
    }

    public static void errorWithException(String tag, String message, Exception exception)
    {
        message += "\n" + Log.getStackTraceString(exception);
        logError(tag, message);
    }

    public static void errorMessage(String tag, String message)
    {
        logError(tag, message);
    }

    public static void debugMessage(String tag, String message)
    {
        logDebug(tag, message);
    }

    /**
     * Only variant that takes no tag from the caller; it supplies a fixed tag to logWarning.
     */
    public static void warningMessage(String message)
    {
        logWarning("", message);
    }

    public static void warningText(String tag, String message)
    {
        logWarning(tag, message);
    }
}
