// Stand-in for DBFlow's `com.raizlabs.android.dbflow.config.FlowManager` (DBFlow is not served by
// any registry). init loads the app's database holder (the class DBFlow's processor would generate
// as com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder), opens each database on SQLite and
// creates its tables; the getters hand out the adapters the holder registered.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.h_2;
import com.raizlabs.android.dbflow.structure.n.d_2;

public final class FlowManager {
    private static final String HOLDER = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static Context context;
    private static c_2 holder;

    private FlowManager() {
    }

    /** Opens the app's databases; a second call closes the open ones and opens them again. */
    public static synchronized void init(FlowConfig config) {
        if (holder != null) {
            holder.close();
        }
        context = config.getContext();
        try {
            holder = (c_2) Class.forName(HOLDER).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No database holder " + HOLDER, e);
        }
        holder.open();
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init was not called");
        }
        return context;
    }

    public static b_2 getDatabaseForTable(Class<?> table) {
        return requireHolder().getDatabaseForTable(table);
    }

    public static <T> h_2<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapter(table);
    }

    /** The container adapter of the table, or null when it has none. */
    public static <T> d_2<T> getContainerAdapter(Class<T> table) {
        return getDatabaseForTable(table).getContainerAdapter(table);
    }

    private static synchronized c_2 requireHolder() {
        if (holder == null) {
            throw new IllegalStateException("FlowManager.init was not called");
        }
        return holder;
    }
}
