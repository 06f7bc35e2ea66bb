// Stand-in for an unknown crash-reporting SDK the app starts in App.onCreate (shrunk name
// `c.d.a.a.a.a_2`; no registry serves it). A service stand-in: it logs and returns.
package c.d.a.a.a;

import android.app.Application;
import android.util.Log;

public final class a_2 {
    private static final String TAG = "CrashReporter";

    private a_2() {
    }

    /** Starts the reporter for the application with the app's config. */
    public static void a(Application application, Object config) {
        Log.i(TAG, "init " + application.getClass().getName() + " " + config);
    }

    /** Records a handled exception. */
    public static void b(Throwable throwable) {
        Log.w(TAG, "recorded exception", throwable);
    }
}
