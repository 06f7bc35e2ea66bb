// Stand-in for DBFlow's database holder (shrunk name `com.raizlabs.android.dbflow.config.c_2`):
// maps each table class to the database definition that holds it.
package com.raizlabs.android.dbflow.config;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public abstract class c_2 {
    private final Map<Class<?>, b_2> databaseForTable = new LinkedHashMap<>();
    private final Set<b_2> databases = new LinkedHashSet<>();

    public void putDatabaseForTable(Class<?> table, b_2 database) {
        databaseForTable.put(table, database);
        databases.add(database);
    }

    public b_2 getDatabaseForTable(Class<?> table) {
        b_2 database = databaseForTable.get(table);
        // An unheld table throws here, while DBFlow's holder returns null and leaves the error to
        // FlowManager.
        if (database == null) {
            throw new IllegalArgumentException("No database holds " + table.getName());
        }
        return database;
    }

    void open() {
        for (b_2 database : databases) {
            database.getWritableDatabase();
        }
    }

    void close() {
        for (b_2 database : databases) {
            database.close();
        }
    }
}
