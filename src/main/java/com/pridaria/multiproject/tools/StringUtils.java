package com.pridaria.multiproject.tools;

import android.content.Context;
import android.location.LocationManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Currency;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class StringUtils {

    /** The server's int flags: 1 is true. */
    public static boolean toBoolean(int value) {
        return value == 1;
    }

    public static int booleanToInt(boolean value) {
        return value ? 1 : 0;
    }

    public static int fromBoolean(boolean value) {
        return booleanToInt(value);
    }

    /** A nullable flag: null counts as false. */
    public static boolean isTrue(Boolean value) {
        return value != null && value;
    }

    public static boolean orFalse(Boolean value) {
        return isTrue(value);
    }

    public static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /** Any value as text; null gives "". */
    public static String toDisplayString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** A name for display: trimmed, first letter upper-case; null gives "". */
    public static String format(String value) {
        String text = orEmpty(value).trim();
        if (text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }

    public static String formatBikeNumber(String bikeNumber) {
        return orEmpty(bikeNumber).trim();
    }

    public static CharSequence formatLockCode(String lockCode) {
        return orEmpty(lockCode).trim();
    }

    /** The phone number without spaces or dashes, as the phone fields take it. */
    public static String formatPhoneNumber(String phoneNumber) {
        return orEmpty(phoneNumber).replaceAll("[\\s-]", "");
    }

    /** A currency code ("PLN") as its symbol in the current locale; unknown codes stay as given. */
    public static String formatCurrency(String currencyCode) {
        if (currencyCode == null) {
            return "";
        }
        try {
            return Currency.getInstance(currencyCode.trim().toUpperCase(Locale.ROOT)).getSymbol(Locale.getDefault());
        } catch (IllegalArgumentException e) {
            return currencyCode;
        }
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** True when the GPS or the network location provider is on. */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** Whether both lists hold the same items, in any order. */
    public static <T> boolean sameItems(List<T> first, List<T> second) {
        if (first == null || second == null) {
            return first == second;
        }
        return first.size() == second.size() && new HashSet<>(first).equals(new HashSet<>(second));
    }

    /** The whole raw resource as UTF-8 text. */
    public static String readRawResource(int rawRes, Context context) {
        try (InputStream in = context.getResources().openRawResource(rawRes)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Logger.error("StringUtils", e);
            return "";
        }
    }
}
