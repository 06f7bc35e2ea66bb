package com.pridaria.multiproject.tools;

/**
 * Network-side log calls; they go to the app's Logger.
 */
public class LogHelper {
    public static void log(String tag, String message) {
        Logger.log(tag, message);
    }
}
