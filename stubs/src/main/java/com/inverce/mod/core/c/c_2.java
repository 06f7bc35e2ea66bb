// Stand-in for Inverce Mod Core's predicate interface (shrunk name `com.inverce.mod.core.c.c_2`).
package com.inverce.mod.core.c;

public interface c_2<T> {
    boolean a(T value);
}
