// Stand-in for DBFlow's `com.raizlabs.android.dbflow.sql.migration.AlterTableMigration` (DBFlow is
// not served by any registry): a migration that adds columns to a table. Subclasses add their
// columns in c(), run before the migration.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;

import java.util.ArrayList;
import java.util.List;

public class AlterTableMigration<T> {
    private final Class<T> table;
    private final List<String> columnDefinitions = new ArrayList<>();

    public AlterTableMigration(Class<T> table) {
        this.table = table;
    }

    /** Runs before the migration; subclasses add their columns here. */
    public void c() {
    }

    public AlterTableMigration<T> addColumn(SQLiteType type, String name) {
        columnDefinitions.add("`" + name + "` " + type.name());
        return this;
    }
}
