// Stand-in for Inverce Mod Core's `com.inverce.mod.core.Log` (not served by any registry).
// Written from its callers: log lines through android.util.Log.
package com.inverce.mod.core;

import java.util.Locale;

public final class Log {
    private static final String TAG = "IM";

    private Log() {
    }

    /** Warning with a tag. */
    public static void a(String tag, String message) {
        android.util.Log.w(tag, message);
    }

    /** Info line. */
    public static void k(String message) {
        android.util.Log.i(TAG, message);
    }

    /** Verbose line from a format and its arguments. */
    public static void m(String format, Object... args) {
        android.util.Log.v(TAG, String.format(Locale.US, format, args));
    }
}
