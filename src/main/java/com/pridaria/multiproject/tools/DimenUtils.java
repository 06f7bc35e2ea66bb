package com.pridaria.multiproject.tools;

/**
 * Turns a dimension already in pixels (Resources.getDimension) into whole pixels.
 */
public class DimenUtils {
    public static int toPixels(float dimension) {
        return Math.round(dimension);
    }

    public static int toPixelSize(float dimension) {
        return toPixels(dimension);
    }

    public static int toInt(float dimension) {
        return toPixels(dimension);
    }
}
