/*
 * Forwards each state value to every registered IntCallback and stores it in lastValue, which is
 * -1 before the first call.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

public final class MultiListenerDispatcher implements IntCallback {
    public final AtomicInteger refCount;
    public final HashSet<IntCallback> listeners;
    public int lastValue;

    public MultiListenerDispatcher() {
        this.refCount = new AtomicInteger(0);
        this.lastValue = -1;
        this.listeners = new HashSet<>();
    }

    /**
     * The set is copied under its lock and callbacks run after the lock is released. A callback
     * may therefore add or remove listeners without a ConcurrentModificationException and without
     * blocking other threads.
     */
    @Override
    public final void onStateChanged(int value) {
        this.lastValue = value;
        ArrayList arrayList = new ArrayList();
        synchronized (this.listeners) {
            arrayList.addAll(this.listeners);
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ((IntCallback) it.next()).onStateChanged(value);
        }
    }
}
