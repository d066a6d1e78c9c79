package dev.architectury.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in for Architectury's Event: listeners that the host calls, in registration order, when
 * the event happens.
 */
public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        this.listeners.add(listener);
    }

    /**
     * Called by the host to fire the event.
     */
    public void fire(Consumer<T> call) {
        // Architectury fires an event through its invoker(), not through a fire method.
        this.listeners.forEach(call);
    }
}
