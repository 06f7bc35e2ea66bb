// Stand-in for Inverce Mod Core's function interface (shrunk name `com.inverce.mod.core.c.b_2`).
package com.inverce.mod.core.c;

public interface b_2<I, O> {
    O a(I input);
}
