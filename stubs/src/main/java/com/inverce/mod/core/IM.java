// Stand-in for Inverce Mod Core's `com.inverce.mod.core.IM` (not served by any registry).
// Written from its callers in the app: the current context (the resumed activity, else the
// application), the current activity, resources, and UI / background executors.
package com.inverce.mod.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class IM {
    private static Application application;
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private static Context editModeContext;
    private static ScheduledExecutorService background;

    private IM() {
    }

    /** The resumed (or last created) activity, else the application context. */
    public static Context context() {
        Activity activity = a();
        if (activity != null) {
            return activity;
        }
        Application app = application();
        return app != null ? app : editModeContext;
    }

    /** The current activity, or null when none is alive. */
    public static Activity a() {
        application();
        return currentActivity.get();
    }

    /** Lets a view shown in the layout editor supply the context. */
    public static void d(View view) {
        if (view.isInEditMode()) {
            editModeContext = view.getContext();
        }
    }

    /** Background scheduled executor (daemon threads). */
    public static synchronized ScheduledExecutorService f() {
        if (background == null) {
            background = Executors.newScheduledThreadPool(2, runnable -> {
                Thread thread = new Thread(runnable, "IM-background");
                thread.setDaemon(true);
                return thread;
            });
        }
        return background;
    }

    /** Executor that runs on the main (UI) thread. */
    public static Executor g() {
        return runnable -> new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Resources of the current context. */
    public static Resources h() {
        return context().getResources();
    }

    /**
     * The running Application, taken from the framework's ActivityThread. On a new Application
     * (a new process, or a new test) the activity tracking is registered on it again.
     */
    private static synchronized Application application() {
        Application app;
        try {
            app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            app = null;
        }
        if (app != null && app != application) {
            application = app;
            currentActivity = new WeakReference<>(null);
            app.registerActivityLifecycleCallbacks(new Tracker());
        }
        return application;
    }

    private static final class Tracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (currentActivity.get() == activity) {
                currentActivity = new WeakReference<>(null);
            }
        }
    }
}
