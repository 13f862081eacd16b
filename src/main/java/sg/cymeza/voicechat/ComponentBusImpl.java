/*
 * Event bus that maps each event key to the set of handlers subscribed to it. On register, a
 * handler is added under every key its getEvents returns; unregister removes it from those keys.
 * post delivers an event and its data to the handlers stored under that event. All three methods
 * hold the same lock, so handlers run while it is held.
 */
package sg.cymeza.voicechat;

import android.util.Log;
import android.util.SparseArray;

import androidx.collection.ArrayMap;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import sg.dalvadex.live.component.bus.ComponentBusEvent;

public class ComponentBusImpl implements PostComponentBus {

    public final Object lock = new Object();

    /**
     * Handler sets are CopyOnWriteArraySet, so a handler is stored once per key however often it
     * registers. A handler that registers or unregisters inside onEvent re-enters the lock on the
     * same thread without disturbing the ongoing loop.
     */
    public final ArrayMap<Marker11, Set<SparseEventHandler>> eventListeners = new ArrayMap<>();

    public ComponentBusImpl() {
    }

    public void unregister(final SparseEventHandler handler) {
        synchronized (this.lock) {
            // Nothing is done when no handler is registered at all.
            if (!ArrayUtils.isEmptyMap(this.eventListeners)) {
                Marker11[] events = handler.getEvents();
                // A handler with a null or empty event list is ignored, both here and in register.
                if (events != null && events.length != 0) {
                    Log.i("ComponentBus", "unregister = " + handler.toString());

                    for (Marker11 event : events) {
                        Set<SparseEventHandler> handlers = this.eventListeners.getOrDefault(event, null);
                        if (handlers != null) {
                            handlers.remove(handler);
                        }

                        // A key left with an empty set is removed, so the map only keeps keys that
                        // have listeners.
                        if (ArrayUtils.isEmptyCollection(handlers)) {
                            this.eventListeners.remove(event);
                        }
                    }

                }
            }
        }
    }

    public void register(final SparseEventHandler handler) {
        synchronized (this.lock) {
            Marker11[] events = handler.getEvents();
            if (events != null && events.length != 0) {
                Log.i("ComponentBus", "register = " + handler.toString());

                for (Marker11 event : events) {
                    // A key's set is created on first use. Registering the same handler again
                    // leaves the set unchanged.
                    if (!this.eventListeners.containsKey(event)) {
                        this.eventListeners.put(event, new CopyOnWriteArraySet<>());
                    }

                    this.eventListeners.getOrDefault(event, null).add(handler);
                }

            }
        }
    }

    @Override
    public void post(ComponentBusEvent event, final SparseArray data) {
        synchronized (this.lock) {
            if (!ArrayUtils.isEmptyMap(this.eventListeners)) {
                Set<SparseEventHandler> handlers = this.eventListeners.getOrDefault(event, null);
                if (!ArrayUtils.isEmptyCollection(handlers)) {
                    for (SparseEventHandler handler : handlers) {
                        // The log shows the data as a single space when it is null or empty.
                        Log.i("ComponentBus", "post = [" + handler.toString() + "] event=[" + event + "] data [" + ((data == null || data.size() == 0) ? " " : data.toString()) + "]");

                        // Handlers run synchronously on the posting thread while the lock is held,
                        // so a slow handler delays every register, unregister and post.
                        handler.onEvent(event, data);
                    }

                }
            }
        }
    }
}
