/*
 * Each method passes its message through String.valueOf, so a null message is logged as "null"
 * instead of failing. log and debug make the same Log.d calls, and logException and logError only
 * forward to the error overloads.
 */
package com.pridaria.multiproject.tools;

import android.content.Context;
import android.util.Log;

/**
 * The app's log: a static wrapper over android.util.Log. Calls without a tag use the app tag set
 * by init (the package name), or "App" before init.
 */
public class Logger {
    /**
     * A static field without synchronization; init overwrites it for every later call that has no
     * tag.
     */
    private static String appTag = "App";

    public static void init(Context context) {
        appTag = context.getPackageName();
    }

    public static void log(String message) {
        Log.d(appTag, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String message) {
        Log.d(appTag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, Object message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void error(String tag, Throwable error) {
        // With only a throwable, its toString becomes the message and its stack trace is attached
        // too.
        Log.e(tag, String.valueOf(error), error);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, String.valueOf(message), error);
    }

    public static void logException(String tag, Throwable error) {
        error(tag, error);
    }

    public static void logError(String tag, String message, Throwable error) {
        error(tag, message, error);
    }
}
