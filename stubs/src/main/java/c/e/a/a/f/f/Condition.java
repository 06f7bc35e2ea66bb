// Stand-in for DBFlow's `Condition` (DBFlow's sql.language package, shrunk here to c.e.a.a.f.f;
// DBFlow is not served by any registry): column = value, written with a bound parameter.
package c.e.a.a.f.f;

import java.util.List;

public final class Condition {
    private final String column;
    private final Object value;

    public Condition(String column, Object value) {
        this.column = column;
        this.value = value;
    }

    void appendTo(StringBuilder query, List<String> arguments) {
        query.append('`').append(column).append('`');
        if (value == null) {
            query.append(" IS NULL");
        } else {
            query.append("=?");
            arguments.add(String.valueOf(value));
        }
    }
}
