/*
 * Runnable that handles one watched key while holding the owner's monitor. It first drops weakly
 * reachable references, then, if the key's reference is still watched, stamps the retained time
 * from the owner's clock and notifies every retained listener.
 */
package sg.cymeza.voicechat;

import java.util.Iterator;

import leakcanary.KeyedWeakReference;

public final class RetainedRefUpdater implements Runnable {
    public final RetainedObjectTracker owner;
    public final String key;

    public RetainedRefUpdater(RetainedObjectTracker owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final void run() {
        RetainedObjectTracker owner = this.owner;
        String key = this.key;
        synchronized (owner) {
            // Cleaning up first means that an object already collected has no entry left, so it is
            // not reported as retained.
            owner.removeWeaklyReachable();
            KeyedWeakReference reference = owner.getWatchedObjects().get(key);
            // A null reference means the key is no longer watched, so no time is stamped and no
            // listener is called.
            if (reference != null) {
                reference.setRetainedUptimeMillis(owner.clock.uptimeMillis());
                Iterator iterator = owner.retainedListeners.iterator();
                while (iterator.hasNext()) {
                    ((leakcanary.OnObjectRetainedListener) iterator.next()).onObjectRetained();
                }
            }
        }
    }
}
