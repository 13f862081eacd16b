/*
 * Pairs a listener with the executor that will run its callbacks and with a key that identifies
 * the registration. One constructor uses an executor the caller gives and the fixed type
 * GetCurrentLocation; the other runs callbacks through a handler on the given looper.
 */
package sg.cymeza.voicechat;

import android.os.Looper;

import java.util.concurrent.Executor;

public final class ListenerRegistration<L> {
    public final Executor executor;
    public volatile Object listener;
    public volatile ListenerKey<L> listenerKey;

    public interface ResultNotifier<L> {
        void onResult(L l);
    }

    public ListenerRegistration(CurrentLocationCallback currentLocationCallback, Executor executor) {
        this.executor = executor;
        this.listener = currentLocationCallback;
        Preconditions.checkNotEmpty("GetCurrentLocation");
        this.listenerKey = new ListenerKey<>(currentLocationCallback, "GetCurrentLocation");
    }

    public static final class ListenerKey<L> {
        public final Object key;
        public final String name;

        public ListenerKey(LocationResultCallback locationResultCallback, String name) {
            this.key = locationResultCallback;
            this.name = name;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ListenerKey)) {
                return false;
            }
            ListenerKey<L> listenerKey = (ListenerKey) obj;
            // Listeners compare by identity and names by value, so two equal but distinct listener
            // objects give different keys.
            return this.key == listenerKey.key && this.name.equals(listenerKey.name);
        }

        @Override
        public final int hashCode() {
            // Uses the listener's identity hash to stay consistent with equals, for example when
            // keys are stored in hash maps.
            return (System.identityHashCode(this.key) * 31) + this.name.hashCode();
        }
    }

    public ListenerRegistration(Looper looper, L listener, String listenerType) {
        this.executor = new HandlerExecutor3(looper);
        this.listener = listener;
        Preconditions.checkNotEmpty(listenerType);
        // The listener is cast to LocationResultCallback, so any other type fails here with
        // ClassCastException.
        this.listenerKey = new ListenerKey<>((LocationResultCallback) listener, listenerType);
    }
}
