// Stand-in for DBFlow's column property (shrunk name `c.e.a.a.f.f.p.a_2`; DBFlow is not served by
// any registry): a column of a table, which makes "column = value" conditions.
package c.e.a.a.f.f.p;

import c.e.a.a.f.f.Condition;

public class a_2 implements b_2 {
    private final String name;

    public a_2(Class<?> table, String name) {
        this.name = name;
    }

    @Override
    public String a() {
        return name;
    }

    /** The condition column = value. */
    public Condition d(Object value) {
        return new Condition(name, value);
    }
}
