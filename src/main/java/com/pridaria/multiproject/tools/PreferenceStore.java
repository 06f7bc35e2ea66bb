package com.pridaria.multiproject.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.inverce.mod.core.IM;

/**
 * Small settings kept in the app's shared preferences: the last phone number used to log in (or
 * to register) and the server switch of the login screen.
 */
public class PreferenceStore {
    private static final String PREFS = "tools.preference_store";
    private static final String KEY_LAST_PHONE_NUMBER = "last_phone_number";
    private static final String KEY_PRODUCTION_SERVER = "production_server";

    private static SharedPreferences prefs() {
        return IM.context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveLastPhoneNumber(String phoneNumber) {
        prefs().edit().putString(KEY_LAST_PHONE_NUMBER, phoneNumber).apply();
    }

    public static void savePhoneNumber(String phoneNumber) {
        saveLastPhoneNumber(phoneNumber);
    }

    /** The last saved phone number, or null. */
    public static String getLastPhoneNumber() {
        return prefs().getString(KEY_LAST_PHONE_NUMBER, null);
    }

    public static boolean isProductionServer() {
        return prefs().getBoolean(KEY_PRODUCTION_SERVER, true);
    }

    public static void setProductionServer(boolean production) {
        prefs().edit().putBoolean(KEY_PRODUCTION_SERVER, production).apply();
    }
}
