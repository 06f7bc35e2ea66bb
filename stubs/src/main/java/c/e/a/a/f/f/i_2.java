// Stand-in for DBFlow's SQL functions (shrunk name `c.e.a.a.f.f.i_2`, DBFlow's Method; DBFlow is
// not served by any registry): f() is COUNT(*).
package c.e.a.a.f.f;

import c.e.a.a.f.f.p.b_2;

public final class i_2 implements b_2 {
    private final String expression;

    private i_2(String expression) {
        this.expression = expression;
    }

    /** COUNT(*). */
    public static i_2 f() {
        return new i_2("COUNT(*)");
    }

    @Override
    public String a() {
        return expression;
    }
}
