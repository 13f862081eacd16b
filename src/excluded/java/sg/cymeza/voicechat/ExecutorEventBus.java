/*
 * Keeps handlers, each paired with the Executor it must run on, and sends published events to
 * them. Registration, removal and lookup all synchronize on the bus and use the
 * AndroidIdHolder.class key, whatever the event. publish first checks pendingEvents under that
 * lock. While the queue is non-null, the event is only queued. Otherwise each handler gets a
 * TaskRunnable5 task on its own executor, and these tasks are submitted after the lock is
 * released.
 */
package sg.cymeza.voicechat;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Delivers events to the registered handlers on their executors.
 */
public final class ExecutorEventBus implements CallbackRegistry2, EmptyMarkerB3 {

    /**
     * Maps a type key to handler-to-executor pairs. The inner map is concurrent, so publish can
     * iterate its entry set after getListeners has returned and released the lock.
     */
    public final HashMap<Class<?>, ConcurrentHashMap<BusEventHandler<Object>, Executor>> listenersByType = new HashMap<>();

    /**
     * Starts out non-null, so publish queues events instead of delivering them until this field is
     * set to null.
     */
    public ArrayDeque<BusEvent<?>> pendingEvents = new ArrayDeque<>();

    public final Executor executor;

    public ExecutorEventBus(Executor executor) {
        this.executor = executor;
    }

    // If event arrive then use executor to run it in target thread
    public final void publish(BusEvent<?> event) {
        Objects.requireNonNull(event);
        synchronized (this) {
            // 待处理队列存在时，先将事件加入队列
            ArrayDeque<BusEvent<?>> pending = this.pendingEvents;
            if (pending != null) {
                pending.add(event);
                return;
            }
        }
        // Runs outside the lock, so a handler added or removed at the same time may or may not see
        // this event.
        for (Map.Entry<BusEventHandler<Object>, Executor> entry : getListeners(event)) {
            Executor executor = entry.getValue();
            executor.execute(new TaskRunnable5(2, entry, event));
        }
    }

    /**
     * The event is only null-checked. The result is the live entry view of the inner map, or an
     * empty set before any handler is registered.
     */
    public final synchronized Set<Map.Entry<BusEventHandler<Object>, Executor>> getListeners(BusEvent<?> event) {
        Objects.requireNonNull(event);
        // handlers are looked up under the type key they were registered with
        Map<BusEventHandler<Object>, Executor> subscribers = this.listenersByType.get(AndroidIdHolder.class);
        if (subscribers == null) {
            return Collections.emptySet();
        } else {
            return subscribers.entrySet();
        }
    }

    @Override
    public final void addCallback(Executor executor, BusEventHandler listener) {
        synchronized (this) {
            Objects.requireNonNull(executor);
            // The inner map is created on the first registration. Registering the same listener
            // again replaces its executor.
            if (!this.listenersByType.containsKey(AndroidIdHolder.class)) {
                this.listenersByType.put(AndroidIdHolder.class, new ConcurrentHashMap<>());
            }
            ConcurrentHashMap<BusEventHandler<Object>, Executor> listeners = this.listenersByType.get(AndroidIdHolder.class);
            listeners.put(listener, executor);
        }
    }

    @Override
    public final void removeCallback(BusDefaultHandler listener) {
        synchronized (this) {
            ConcurrentHashMap<BusEventHandler<Object>, Executor> listeners = this.listenersByType.get(AndroidIdHolder.class);
            if (listeners != null) {
                listeners.remove(listener);
            }
        }
    }
}
