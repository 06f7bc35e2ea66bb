// Stand-in for DBFlow's model adapter (shrunk name `com.raizlabs.android.dbflow.structure.h_2`;
// DBFlow is not served by any registry). A generated subclass maps one model class to its table;
// this base class does the SQLite work with it: insert, update, save and delete a row.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.b_2;
import com.raizlabs.android.dbflow.structure.o.f_2;
import com.raizlabs.android.dbflow.structure.o.g_2;

import c.e.a.a.f.f.e_2;
import c.e.a.a.f.f.p.a_2;

public abstract class h_2<T> {
    private final b_2 database;

    public h_2(b_2 database) {
        this.database = database;
    }

    public abstract void bindToInsertStatement(f_2 statement, T model, int start);

    public abstract void bindToContentValues(ContentValues contentValues, T model);

    public abstract boolean exists(T model, g_2 wrapper);

    public abstract e_2 getPrimaryConditionClause(T model);

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract T newInstance();

    public abstract a_2 getProperty(String columnName);

    public abstract String getTableName();

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract String getInsertStatementQuery();

    public abstract c.e.a.a.f.f.p.b_2[] getAllColumnProperties();

    public abstract Class<T> getModelClass();

    /** Updates the row with the model's primary key, or inserts it when there is none. */
    public void save(T model) {
        g_2 wrapper = database.getWritableDatabase();
        if (exists(model, wrapper)) {
            update(model);
        } else {
            insert(model);
        }
    }

    public void insert(T model) {
        SQLiteStatement statement = database.getWritableDatabase().getDatabase().compileStatement(getInsertStatementQuery());
        try {
            bindToInsertStatement(new f_2(statement), model, 0);
            statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    public void update(T model) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        e_2 where = getPrimaryConditionClause(model);
        database.getWritableDatabase().getDatabase().update(getTableName(), values, where.getQuery(), where.getArguments());
    }

    public void delete(T model) {
        e_2 where = getPrimaryConditionClause(model);
        database.getWritableDatabase().getDatabase().delete(getTableName(), where.getQuery(), where.getArguments());
    }
}
