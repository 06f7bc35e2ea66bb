// Stand-in for DBFlow's `Select` (shrunk name `c.e.a.a.f.f.m`; DBFlow is not served by any
// registry): SELECT of the given columns or expressions (all columns when none).
package c.e.a.a.f.f;

import c.e.a.a.f.f.p.b_2;

public final class m {
    private final b_2[] properties;

    public m(b_2... properties) {
        this.properties = properties;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(this, table);
    }

    String columns() {
        if (properties.length == 0) {
            return "*";
        }
        StringBuilder columns = new StringBuilder();
        for (b_2 property : properties) {
            if (columns.length() > 0) {
                columns.append(',');
            }
            columns.append(property.a());
        }
        return columns.toString();
    }
}
