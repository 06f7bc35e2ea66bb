package com.pridaria.multiproject.tools;

import android.graphics.Color;

public class ColorUtils {
    /**
     * Parses a colour such as "#rrggbb" and replaces its alpha with the given fraction (0..1).
     */
    public static int withAlpha(String color, float alpha) {
        int parsed = Color.parseColor(color);
        return Color.argb(Math.round(alpha * 255), Color.red(parsed), Color.green(parsed), Color.blue(parsed));
    }
}
