/*
 * Keeps weakly referenced listeners, each paired with the set of uids it watches. notifyUpdated
 * calls each listener whose set shares at least one uid with the updated map's keys. Every walk
 * over the list synchronizes on the list itself. Register, unregister and the notify task all drop
 * entries whose listener has been garbage collected. Matching runs under the lock inside a task
 * posted through ThreadUtils2. Callbacks run afterwards, outside the lock, each guarded so that
 * one throwing listener does not stop the rest.
 */
package sg.cymeza.voicechat;

import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import sg.cymeza.voicechat.framework.service.datacache.api.AbsCacheData;

public final class DataUpdateNotifier<T extends AbsCacheData> {
    /**
     * This list is guarded by synchronizing on itself.
     */
    public final ArrayList<ListenerEntry<T>> listeners = new ArrayList<>();

    /**
     * An entry does not keep its listener alive; its uid set is replaced when the same listener
     * registers again.
     */
    public static final class ListenerEntry<T extends AbsCacheData> {
        public final WeakReference<DataListener<T>> listenerRef;
        public Set<Integer> uids;

        public ListenerEntry(Set<Integer> uids, DataListener<T> listener) {
            this.uids = uids;
            this.listenerRef = new WeakReference<>(listener);
        }
    }

    public final void register(final Set<Integer> uids, final DataListener<T> listener) {
        // A null or empty uid set, or a null listener, is rejected with a warning and nothing is
        // registered.
        if (FirebaseReporter.isEmptyCollection(uids)) {
            Log.w("DataUpdateNotify", "register listener error. uid = null or size = 0");
        } else if (listener == null) {
            Log.w("DataUpdateNotify", "register listener error. listener = null");
        } else {
            synchronized (this.listeners) {
                boolean found = false;
                Iterator<ListenerEntry<T>> iterator = this.listeners.iterator();
                while (iterator.hasNext()) {
                    ListenerEntry<T> entry = iterator.next();
                    DataListener<T> tListener = entry.listenerRef.get();
                    // Listeners are held weakly; drop the ones already collected
                    if (tListener == null) {
                        iterator.remove();
                    } else if (listener.equals(entry.listenerRef.get())) {
                        entry.uids = uids;
                        found = true;
                    }
                }
                if (!found) {
                    this.listeners.add(new ListenerEntry<>(uids, listener));
                }
            }
        }
    }

    public final void unregister(DataListener<T> listener) {
        synchronized (this.listeners) {
            Iterator<ListenerEntry<T>> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                DataListener<T> registered = iterator.next().listenerRef.get();
                // Removes every entry equal to the listener, plus any collected ones. An unknown
                // listener only causes pruning.
                if (registered == null || registered.equals(listener)) {
                    iterator.remove();
                }
            }
        }
    }

    public final void notifyUpdated(final Map<Integer, T> map) {
        // With no entries, no task is posted at all.
        if (this.listeners.size() == 0) {
            return;
        }
        ThreadUtils2.post(new Runnable() {
            @Override
            public final void run() {
                // The map is read when the posted task runs, not when notifyUpdated was called.
                Set updateUids = map.keySet();
                ArrayList sendList = new ArrayList();
                synchronized (listeners) {
                    Iterator<ListenerEntry<T>> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        ListenerEntry<T> entry = iterator.next();

                        DataListener<T> tListener = entry.listenerRef.get();
                        if (tListener == null) {
                            iterator.remove();
                        } else {
                            // Notify a listener once if any of its uids was updated
                            Iterator uidIterator = updateUids.iterator();
                            // Stops at the first shared uid, so a listener is queued at most once
                            // per notification. For example, uids {1,5} against keys {5,1} queues
                            // it once.
                            while (true) {
                                if (uidIterator.hasNext()) {
                                    if (entry.uids.contains((Integer) uidIterator.next())) {
                                        sendList.add(tListener);
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                }
                // Callbacks run on this copied list outside the lock, so a listener may register
                // or unregister from inside its callback.
                Iterator<DataListener<T>> listenerIterator = sendList.iterator();
                while (listenerIterator.hasNext()) {
                    DataListener<T> next = listenerIterator.next();
                    try {
                        // Each notified listener receives the whole map, including uids it did not
                        // register for.
                        next.onDataUpdated(map);
                    } catch (Throwable th) {
                        Log.w("DataUpdateNotify", "catch all throwable in listener callback.", th);
                    }
                }

            }
        });
    }
}
