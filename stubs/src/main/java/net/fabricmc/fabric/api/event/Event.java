// Stand-in for Fabric API's Event: listeners, and one invoker that calls them all.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.class_310;

public abstract class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    /** Listeners belong to one game run: a client started afresh in the same JVM starts with none. */
    private class_310 game;
    private final T invoker;

    protected Event(Function<Supplier<List<T>>, T> invokerFactory) {
        invoker = invokerFactory.apply(() -> List.copyOf(listeners()));
    }

    private List<T> listeners() {
        if (game != class_310.method_1551()) {
            game = class_310.method_1551();
            listeners.clear();
        }
        return listeners;
    }

    public void register(T listener) { listeners().add(listener); }

    public final T invoker() { return invoker; }
}
