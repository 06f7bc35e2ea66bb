// Stand-in for DBFlow's database wrapper (shrunk name
// `com.raizlabs.android.dbflow.structure.o.g_2`): the open SQLite database.
package com.raizlabs.android.dbflow.structure.o;

import android.database.sqlite.SQLiteDatabase;

public final class g_2 {
    private final SQLiteDatabase database;

    public g_2(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }
}
