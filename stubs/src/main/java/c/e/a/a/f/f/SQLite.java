// Stand-in for DBFlow's `SQLite` query entry point (DBFlow's sql.language package, shrunk here to
// c.e.a.a.f.f; DBFlow is not served by any registry).
package c.e.a.a.f.f;

import c.e.a.a.f.f.p.b_2;

public final class SQLite {
    private SQLite() {
    }

    /** SELECT of the given columns (all when none). */
    public static m select(b_2... properties) {
        return new m(properties);
    }

    /** DELETE of rows of the table. */
    public static <T> Delete<T> delete(Class<T> table) {
        return new Delete<>(table);
    }
}
