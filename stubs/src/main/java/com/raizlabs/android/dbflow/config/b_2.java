// Stand-in for DBFlow's database definition (shrunk name `com.raizlabs.android.dbflow.config.b_2`):
// one SQLite database with its name, version, model adapters and container adapters. The tables
// are created from the model adapters' creation queries.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.h_2;
import com.raizlabs.android.dbflow.structure.n.d_2;
import com.raizlabs.android.dbflow.structure.o.g_2;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class b_2 {
    private final Map<Class<?>, h_2<?>> modelAdapters = new LinkedHashMap<>();
    private final Map<Class<?>, d_2<?>> containerAdapters = new LinkedHashMap<>();
    private SQLiteOpenHelper helper;
    private g_2 wrapper;

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    protected void addModelAdapter(h_2<?> adapter, c_2 holder) {
        holder.putDatabaseForTable(adapter.getModelClass(), this);
        modelAdapters.put(adapter.getModelClass(), adapter);
    }

    protected void addModelContainerAdapter(d_2<?> adapter, c_2 holder) {
        holder.putDatabaseForTable(adapter.getModelClass(), this);
        containerAdapters.put(adapter.getModelClass(), adapter);
    }

    @SuppressWarnings("unchecked")
    public <T> h_2<T> getModelAdapter(Class<T> table) {
        h_2<T> adapter = (h_2<T>) modelAdapters.get(table);
        if (adapter == null) {
            throw new IllegalArgumentException("No model adapter for " + table.getName());
        }
        return adapter;
    }

    @SuppressWarnings("unchecked")
    public <T> d_2<T> getContainerAdapter(Class<T> table) {
        return (d_2<T>) containerAdapters.get(table);
    }

    /** The open database, opened (and its tables created) on first use. */
    public synchronized g_2 getWritableDatabase() {
        if (wrapper == null) {
            helper = new SQLiteOpenHelper(FlowManager.getContext(), getDatabaseName() + ".db", null, getDatabaseVersion()) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    createTables(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // On a version change this stub only runs each model adapter's creation query
                    // again and applies no migrations, unlike DBFlow, whose helper also runs the
                    // registered migrations from the old to the new version.
                    createTables(db);
                }
            };
            wrapper = new g_2(helper.getWritableDatabase());
        }
        return wrapper;
    }

    private void createTables(SQLiteDatabase db) {
        for (h_2<?> adapter : modelAdapters.values()) {
            db.execSQL(adapter.getCreationQuery());
        }
    }

    synchronized void close() {
        if (helper != null) {
            helper.close();
        }
        helper = null;
        wrapper = null;
    }
}
