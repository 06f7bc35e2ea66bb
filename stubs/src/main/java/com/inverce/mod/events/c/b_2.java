// Stand-in for Inverce Mod Events' listener marker interface (shrunk name
// `com.inverce.mod.events.c.b_2`): interfaces that extend it can be posted on Event.Bus.
package com.inverce.mod.events.c;

public interface b_2 {
}
