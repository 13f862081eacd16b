/*
 * Stores released values in a FIFO list and hands them back from the head. The available budget
 * falls by one with each accepted release.
 */
package sg.cymeza.voicechat;

import java.util.LinkedList;
import java.util.Locale;

public class BoundedObjectPool<V> {
    public final int maxSize;
    public final int reserve;
    public final LinkedList pool;
    public int available;
    public final boolean fixed;

    /**
     * checkState rejects a maxSize of zero or less and a negative reserve or available.
     */
    public BoundedObjectPool(int maxSize, int reserve, int available) {
        this.fixed = false;
        PushTokenUtils.checkState(maxSize > 0);
        PushTokenUtils.checkState(reserve >= 0);
        PushTokenUtils.checkState(available >= 0);
        this.maxSize = maxSize;
        this.reserve = reserve;
        this.pool = new LinkedList();
        this.available = available;
    }

    public final void release(V value) {
        if (this.fixed) {
            boolean condition = false;
            if (this.available > 0) {
                condition = true;
            }
            PushTokenUtils.checkState(condition);
            --this.available;
            this.addToPool(value);
        } else if (this.available <= 0) {
            Object[] args = new Object[]{value};
            if (AppLogger2.logger.isAtLeastFive(6)) {
                String.format((Locale) null, "Tried to release value %s from an empty bucket!", args);
            }

        } else {
            --this.available;
            this.addToPool(value);
        }
    }

    /**
     * Returns the oldest pooled value, or null when the list is empty, since LinkedList.poll
     * returns null.
     */
    public V acquire() {
        Object head = this.pool.poll();
        return (V) head;
    }

    public void addToPool(V value) {
        this.pool.add(value);
    }
}
