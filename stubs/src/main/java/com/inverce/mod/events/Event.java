// Stand-in for Inverce Mod Events' `com.inverce.mod.events.Event` (not served by any registry).
// Written from its callers: Event.Bus keeps listeners per listener interface; a call made on the
// proxy from c(Class) is delivered, on the calling thread, to every listener registered for that
// interface at that moment.
package com.inverce.mod.events;

import com.inverce.mod.events.c.b_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Event {
    private Event() {
    }

    public static final class Bus {
        private static final Map<Class<?>, List<Object>> LISTENERS = new ConcurrentHashMap<>();

        private Bus() {
        }

        /** A proxy of the listener interface; each call on it reaches every registered listener. */
        @SuppressWarnings("unchecked")
        public static <T extends b_2> T c(Class<T> type) {
            return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            return "Event.Bus proxy of " + type.getName();
                    }
                }
                for (Object listener : listenersOf(type)) {
                    try {
                        method.invoke(listener, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }
                return null;
            });
        }

        /** Registers a listener for the interface. */
        public static <T extends b_2> void d(Class<T> type, T listener) {
            List<Object> list = listenersOf(type);
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }

        /** Unregisters a listener; it gets no further calls. */
        public static <T extends b_2> void e(Class<T> type, T listener) {
            listenersOf(type).remove(listener);
        }

        private static List<Object> listenersOf(Class<?> type) {
            return LISTENERS.computeIfAbsent(type, t -> new CopyOnWriteArrayList<>());
        }
    }
}
