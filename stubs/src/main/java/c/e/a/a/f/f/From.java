// Stand-in for DBFlow's `From` (DBFlow's sql.language package, shrunk here to c.e.a.a.f.f; DBFlow is
// not served by any registry): the table of a SELECT; k(condition) adds the WHERE.
package c.e.a.a.f.f;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.h_2;
import com.raizlabs.android.dbflow.structure.n.c_2;
import com.raizlabs.android.dbflow.structure.n.d_2;
import com.raizlabs.android.dbflow.structure.o.g_2;

public final class From<T> {
    private final m select;
    private final Class<T> table;

    From(m select, Class<T> table) {
        this.select = select;
        this.table = table;
    }

    /** WHERE the condition group holds. */
    public Where<T> k(e_2 condition) {
        return new Where<>(this, condition);
    }

    /** The first row as a model, or null when the table has none. */
    public T querySingle() {
        return new Where<>(this, e_2.v()).querySingle();
    }

    Class<T> table() {
        return table;
    }

    String query(e_2 condition) {
        String query = "SELECT " + select.columns() + " FROM " + FlowManager.getModelAdapter(table).getTableName();
        String where = condition.getQuery();
        return where != null ? query + " WHERE " + where : query;
    }

    g_2 database() {
        return FlowManager.getDatabaseForTable(table).getWritableDatabase();
    }

    /** Loads the cursor's current row through the table's container adapter, else its model adapter. */
    T load(Cursor cursor) {
        d_2<T> containerAdapter = FlowManager.getContainerAdapter(table);
        if (containerAdapter != null) {
            c_2<T, Object> container = new c_2<>(table);
            containerAdapter.loadFromCursor(cursor, container);
            return containerAdapter.toModel(container);
        }
        h_2<T> adapter = FlowManager.getModelAdapter(table);
        T model = adapter.newInstance();
        adapter.loadFromCursor(cursor, model);
        return model;
    }
}
