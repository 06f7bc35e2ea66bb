// Stand-in for Inverce Mod Core's consumer interface (shrunk name `com.inverce.mod.core.c.a_2`).
package com.inverce.mod.core.c;

public interface a_2<T> {
    void a(T value);
}
