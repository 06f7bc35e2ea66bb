// Stand-in for DBFlow's DELETE query (DBFlow's sql.language package, shrunk here to c.e.a.a.f.f;
// DBFlow is not served by any registry): execute() deletes every row of the table.
package c.e.a.a.f.f;

import com.raizlabs.android.dbflow.config.FlowManager;

public final class Delete<T> {
    private final Class<T> table;

    Delete(Class<T> table) {
        this.table = table;
    }

    public void execute() {
        FlowManager.getDatabaseForTable(table).getWritableDatabase().getDatabase()
                .delete(FlowManager.getModelAdapter(table).getTableName(), null, null);
    }
}
