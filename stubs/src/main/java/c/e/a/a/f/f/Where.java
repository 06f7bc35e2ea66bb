// Stand-in for DBFlow's `Where` (DBFlow's sql.language package, shrunk here to c.e.a.a.f.f; DBFlow
// is not served by any registry): a SELECT with its WHERE conditions, run on SQLite.
package c.e.a.a.f.f;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.raizlabs.android.dbflow.structure.o.g_2;

public final class Where<T> {
    private final From<T> from;
    private final e_2 condition;

    Where(From<T> from, e_2 condition) {
        this.from = from;
        this.condition = condition;
    }

    /** Runs the query (a COUNT) on the given database and returns the number. */
    public long k(g_2 wrapper) {
        return DatabaseUtils.longForQuery(wrapper.getDatabase(), from.query(condition), condition.getArguments());
    }

    /** The first matching row as a model, or null. */
    public T querySingle() {
        try (Cursor cursor = from.database().getDatabase().rawQuery(from.query(condition) + " LIMIT 1", condition.getArguments())) {
            return cursor.moveToFirst() ? from.load(cursor) : null;
        }
    }
}
