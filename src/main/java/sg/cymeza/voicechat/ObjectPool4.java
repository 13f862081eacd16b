/*
 * Pool base that hands out values from a KeyedLinkedQueue free list and keeps a set of items
 * counted as active. acquire takes a value under the free list's lock, then removes it from the
 * active set under the pool's own lock; the two locks are never held at the same time.
 */
package sg.cymeza.voicechat;

import java.util.HashSet;

public abstract class ObjectPool4<T> {
    /**
     * Guarded by synchronized on the pool itself.
     */
    public final HashSet activeItems = new HashSet();
    public final KeyedLinkedQueue<T> freeList = new KeyedLinkedQueue<>();

    public final T acquire() {
        Object item;
        KeyedLinkedQueue<T> keyedLinkedQueue = this.freeList;
        synchronized (keyedLinkedQueue) {
            KeyedLinkedQueue.Entry<T> entry = keyedLinkedQueue.oldest;
            // An empty free list gives null at once rather than waiting.
            if (entry == null) {
                item = null;
            } else {
                // pollLast takes the value most recently added to that entry.
                item = entry.values.pollLast();
                // Drop the entry once its last pooled value is taken.
                if (entry.values.isEmpty()) {
                    keyedLinkedQueue.unlink(entry);
                    // The entry leaves both the linked order and the key map, so neither still
                    // points to an empty entry.
                    keyedLinkedQueue.entriesByKey.remove(entry.key);
                }
            }
        }
        untrack(item);
        return (T) item;
    }

    public final void untrack(Object item) {
        if (item != null) {
            synchronized (this) {
                this.activeItems.remove(item);
            }
        }
    }
}
