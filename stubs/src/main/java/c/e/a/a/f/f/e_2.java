// Stand-in for DBFlow's condition group (shrunk name `c.e.a.a.f.f.e_2`; DBFlow is not served by
// any registry): conditions joined with AND, as SQL text with bound parameters.
package c.e.a.a.f.f;

import java.util.ArrayList;
import java.util.List;

public final class e_2 {
    private final List<Condition> conditions = new ArrayList<>();

    /** A new, empty group. */
    public static e_2 v() {
        return new e_2();
    }

    /** Adds a condition joined with AND. */
    public e_2 t(Condition condition) {
        conditions.add(condition);
        return this;
    }

    /** The WHERE text (without the keyword), or null when the group is empty. */
    public String getQuery() {
        if (conditions.isEmpty()) {
            return null;
        }
        StringBuilder query = new StringBuilder();
        List<String> ignored = new ArrayList<>();
        for (Condition condition : conditions) {
            if (query.length() > 0) {
                query.append(" AND ");
            }
            condition.appendTo(query, ignored);
        }
        return query.toString();
    }

    /** The parameter values, in the order of the ? in getQuery(). */
    public String[] getArguments() {
        List<String> arguments = new ArrayList<>();
        for (Condition condition : conditions) {
            condition.appendTo(new StringBuilder(), arguments);
        }
        return arguments.toArray(new String[0]);
    }
}
