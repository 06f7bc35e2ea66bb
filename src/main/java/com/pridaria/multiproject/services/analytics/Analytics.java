package com.pridaria.multiproject.services.analytics;

import android.app.Activity;

import com.pridaria.multiproject.model.api.UserDetails;
import com.pridaria.multiproject.tools.Logger;

/**
 * The app's analytics facade. No analytics service is wired in, so each event is logged.
 */
public class Analytics {
    private static final String TAG = "Analytics";
    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    /** A user who just logged in after registering, known by phone number. */
    public void identifyUser(String phoneNumber) {
        Logger.info(TAG, "identify user " + phoneNumber);
    }

    /** The logged-in user at the start of the main screen. */
    public void identifyUser(UserDetails userDetails, boolean isActive, Activity activity) {
        Logger.info(TAG, "identify user " + describe(userDetails) + ", active " + isActive + ", in " + activity.getClass().getSimpleName());
    }

    /** The user's details changed. */
    public void setUserData(UserDetails userDetails, boolean isActive) {
        Logger.info(TAG, "user data " + describe(userDetails) + ", active " + isActive);
    }

    public void updateUserDetails(UserDetails userDetails, boolean isActive) {
        setUserData(userDetails, isActive);
    }

    private static String describe(UserDetails userDetails) {
        return userDetails == null ? "unknown" : userDetails.getPhoneNumber();
    }
}
