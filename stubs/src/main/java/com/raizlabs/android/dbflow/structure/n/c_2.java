// Stand-in for DBFlow's model container (shrunk name
// `com.raizlabs.android.dbflow.structure.n.c_2`; DBFlow is not served by any registry): the column
// values of one row of table T, keyed by column name. D is the kind of data it wraps.
package com.raizlabs.android.dbflow.structure.n;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.HashMap;
import java.util.Map;

public class c_2<T, D> {
    private final Class<T> table;
    private final Map<String, Object> values = new HashMap<>();

    public c_2(Class<T> table) {
        this.table = table;
    }

    /** The value as a string, or null. */
    public String a(String key) {
        Object value = values.get(key);
        return value != null ? value.toString() : null;
    }

    /** The value as an int; 0 when absent. */
    public int b(String key) {
        Object value = values.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return value != null ? Integer.parseInt(value.toString()) : 0;
    }

    /** Puts a value. */
    public void c(String key, Object value) {
        values.put(key, value);
    }

    /** Puts the default of the column's type: 0 for a number column, else null. */
    public void d(String key) {
        d_2<T> adapter = FlowManager.getContainerAdapter(table);
        Class<?> type = adapter != null ? adapter.columnMap.get(key) : null;
        values.put(key, type != null && type.isPrimitive() ? (Object) 0 : null);
    }
}
