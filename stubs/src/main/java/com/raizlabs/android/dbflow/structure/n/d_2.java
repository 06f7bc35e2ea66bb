// Stand-in for DBFlow's model container adapter (shrunk name
// `com.raizlabs.android.dbflow.structure.n.d_2`; DBFlow is not served by any registry). A generated
// subclass moves one table's columns between a cursor, statements and a container (c_2);
// queries load rows through it (loadFromCursor, then toModel).
package com.raizlabs.android.dbflow.structure.n;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.structure.o.f_2;
import com.raizlabs.android.dbflow.structure.o.g_2;

import c.e.a.a.f.f.e_2;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class d_2<T> {
    /** The Java type of each column, by column name. */
    protected final Map<String, Class<?>> columnMap = new LinkedHashMap<>();

    public d_2(com.raizlabs.android.dbflow.config.b_2 database) {
    }

    public abstract void bindToInsertValues(ContentValues contentValues, c_2<T, ?> model);

    public abstract void bindToInsertStatement(f_2 statement, c_2<T, ?> model, int start);

    /** Same values as for an insert. */
    public void bindToContentValues(ContentValues contentValues, c_2<T, ?> model) {
        bindToInsertValues(contentValues, model);
    }

    public abstract boolean exists(c_2<T, ?> model, g_2 wrapper);

    public abstract e_2 getPrimaryConditionClause(c_2<T, ?> model);

    public abstract void loadFromCursor(Cursor cursor, c_2<T, ?> model);

    public abstract b_2<T> toForeignKeyContainer(T model);

    public abstract T toModel(c_2<T, ?> container);

    public abstract Class<T> getModelClass();

    public abstract String getTableName();
}
