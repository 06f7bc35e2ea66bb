// Stand-in for Inverce Mod Integrations' value mappers (shrunk name `c.c.a.a.a.a.c_2`): c_2 maps
// an item to a value for a view; b_2 gives a string resource id, a_2 a drawable resource id.
package c.c.a.a.a.a;

public interface c_2<T, R> {
    R get(T item);

    interface a_2<T> extends c_2<T, Integer> {
    }

    interface b_2<T> extends c_2<T, Integer> {
    }
}
