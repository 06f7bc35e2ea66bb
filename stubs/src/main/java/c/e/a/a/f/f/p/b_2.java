// Stand-in for DBFlow's column property interface (shrunk name `c.e.a.a.f.f.p.b_2`, DBFlow's
// sql.language.property package; DBFlow is not served by any registry).
package c.e.a.a.f.f.p;

public interface b_2 {
    /** The column name (or expression) as used in a query and as a cursor / content-values key. */
    String a();
}
