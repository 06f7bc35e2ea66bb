// Stand-in for DBFlow's database statement (shrunk name
// `com.raizlabs.android.dbflow.structure.o.f_2`): binds values into a compiled SQLite statement.
package com.raizlabs.android.dbflow.structure.o;

import android.database.sqlite.SQLiteStatement;

public final class f_2 {
    private final SQLiteStatement statement;

    public f_2(SQLiteStatement statement) {
        this.statement = statement;
    }

    /** Binds a number. */
    public void e(int index, long value) {
        statement.bindLong(index, value);
    }

    /** Binds a string. */
    public void b(int index, String value) {
        statement.bindString(index, value);
    }

    /** Binds NULL. */
    public void d(int index) {
        statement.bindNull(index);
    }
}
