// Stand-in for DBFlow's foreign key container (shrunk name
// `com.raizlabs.android.dbflow.structure.n.b_2`): a container holding the primary key values that
// refer to a row of table T.
package com.raizlabs.android.dbflow.structure.n;

import java.util.Map;

public class b_2<T> extends c_2<T, Map<String, Object>> {

    public b_2(Class<T> table) {
        super(table);
    }

    /** Puts the value of a column property. */
    public void g(c.e.a.a.f.f.p.b_2 property, Object value) {
        c(property.a(), value);
    }
}
