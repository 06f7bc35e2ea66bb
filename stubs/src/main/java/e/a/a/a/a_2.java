// Stand-in for an unknown SDK the app starts in App.onCreate with `a(context).b()` (shrunk name
// `e.a.a.a.a_2`; no registry serves it). A service stand-in: it logs and returns.
package e.a.a.a;

import android.content.Context;
import android.util.Log;

public final class a_2 {
    private final Context context;

    private a_2(Context context) {
        this.context = context;
    }

    /** The SDK bound to the context. */
    public static a_2 a(Context context) {
        return new a_2(context);
    }

    /** Starts the SDK. */
    public void b() {
        Log.i("StartupSdk", "init " + context.getPackageName());
    }
}
