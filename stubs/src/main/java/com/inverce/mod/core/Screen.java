// Stand-in for Inverce Mod Core's `com.inverce.mod.core.Screen` (not served by any registry).
// Written from its callers: the screen size in pixels.
package com.inverce.mod.core;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public final class Screen {
    private Screen() {
    }

    /** Width (x) and height (y) of the display in pixels. */
    public static Point getScreenSize() {
        Point size = new Point();
        WindowManager wm = (WindowManager) IM.context().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getSize(size);
        return size;
    }
}
