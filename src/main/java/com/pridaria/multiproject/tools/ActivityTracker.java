/*
 * Keeps a process-wide record of which activity last reached Created, Started or Resumed, and of
 * the last lifecycle state seen for it. register installs a lifecycle listener on the Application
 * and resets both fields. Each callback then goes through updateState, which always records the
 * state but replaces the activity only on Created, Started and Resumed. Paused, Stopped,
 * SaveInstanceState and Destroyed are applied only when they come from the tracked activity, so
 * callbacks from an activity left behind do not overwrite the state of the new one.
 */
package com.pridaria.multiproject.tools;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

public class ActivityTracker {
    /**
     * Weak, so the tracker does not keep a finished activity alive, and get() can return null once
     * it is collected. It stays null until register runs, so getCurrentActivity needs register to
     * be called first.
     */
    private static WeakReference<Activity> currentActivity;
    private static ActivityState currentState;

    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public static ActivityState getCurrentState() {
        return currentState;
    }

    /**
     * @return Current AppCompatActivity or null if current activity is not AppCompatActivity
     */
    public static AppCompatActivity getCurrentAppCompatActivity() {
        Activity activity = getCurrentActivity();
        if (activity == null || !(activity instanceof AppCompatActivity)) {
            return null;
        }

        return (AppCompatActivity) activity;
    }

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
        ActivityTracker.currentActivity = new WeakReference<>(null);
        ActivityTracker.currentState = ActivityState.Invalid;
    }

    /**
     * For example, say A is tracked as Resumed. A then pauses, which matches, so the state becomes
     * Paused. B is created and becomes current with Created. A later stop of A no longer matches
     * the tracked activity and is ignored.
     */
    private static void updateState(Activity activity, ActivityState state, Bundle bundle) {
        currentState = state;
        switch (state) {
            case Started:
            case Resumed:
            case Created:
                currentActivity = new WeakReference<>(activity);
        }
    }

    public enum ActivityState {
        Created,
        Started,
        Resumed,
        Paused,
        Stopped,
        SaveInstanceState,
        Destroyed,
        Invalid
    }

    private static class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            updateState(activity, ActivityState.Created, bundle);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity == currentActivity.get()) {
                updateState(activity, ActivityState.Destroyed, null);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity == currentActivity.get()) {
                updateState(activity, ActivityState.Paused, null);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            updateState(activity, ActivityState.Resumed, null);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            if (activity == currentActivity.get()) {
                updateState(activity, ActivityState.SaveInstanceState, bundle);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            updateState(activity, ActivityState.Started, null);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (activity == currentActivity.get()) {
                updateState(activity, ActivityState.Stopped, null);
            }
        }
    }
}
