/*
 * Object pool that holds up to 16 instances as a stack guarded by a single lock. acquire pops the
 * most recently released item, or returns null when the pool is empty. release pushes an item
 * unless the pool is full.
 */
package sg.cymeza.voicechat;

import android.util.Log;

public final class SimplePool<T> implements androidx.core.util.Pools.Pool<T> {
    public final Object lock = new Object();
    public final Object[] items = new Object[16];
    /**
     * Number of filled slots: items[0..size-1] hold pooled objects and the rest are null.
     */
    public int size;

    @Override
    public final T acquire() {
        synchronized (this.lock) {
            int count = this.size;
            Object item = null;
            if (count > 0) {
                int last = count - 1;
                Object[] pooled = this.items;
                item = pooled[last];
                // Clearing the slot drops the pool's reference, so the pool no longer keeps a
                // handed-out object alive.
                pooled[last] = null;
                this.size = last;
            }
            return (T) item;
        }
    }

    @Override
    public final boolean release(T o) {
        if (o == null) {
            return false;
        }
        synchronized (this.lock) {
            Object[] pooled = this.items;
            int i = 0;
            // Linear identity scan: releasing an object that is already pooled throws, since
            // otherwise it could be handed out twice.
            while (i < this.size) {
                if (pooled[i] != o) {
                    i++;
                } else {
                    Log.w("Pools", "isInPool:" + o.toString());
                    throw new IllegalStateException("Already in the pool!");
                }
            }
            int count = this.size;
            // When all 16 slots are full, the object is not kept and false is returned.
            if (count >= pooled.length) {
                return false;
            }
            pooled[count] = o;
            this.size = count + 1;
            return true;
        }
    }
}
