// Stand-in for the analytics service told the name of each API file the app requests (shrunk
// name `app.analytics.a_2`; no registry serves it). A service stand-in: it logs and returns.
package app.analytics;

import android.util.Log;

public final class a_2 {
    private a_2() {
    }

    /** Records a request of the API file (e.g. "login.xml"). */
    public static void c(String xmlName) {
        Log.d("Analytics", "api file " + xmlName);
    }
}
