/*
 * Each pooled instance sits in a holder with three soft references to it, queued in the inherited
 * pool. acquire takes the next holder, reads its instance through spare, clears all three
 * references and moves the emptied holder to freeList. addToPool reuses a holder from freeList
 * before allocating a new one.
 */
package sg.cymeza.voicechat;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.LinkedList;

/**
 * Object pool holding its instances through soft references.
 * @param <V> instance type of keeping in pool.
 */
public final class SoftReferencePool<V> extends BoundedObjectPool<V> {

    /**
     * Emptied holders kept for reuse by addToPool, which avoids allocating a new holder per add.
     */
    public LinkedList<SoftRefHolder<V>> freeList;

    @Override
    public final V acquire() {
        SoftRefHolder<V> holder = (SoftRefHolder<V>) pool.poll();
        V instance;
        if (holder.spare == null) {
            instance = null;
        } else {
            // The garbage collector may already have cleared the reference, so acquire can return
            // null and callers must allow for that.
            instance = holder.spare.get();
        }
        // Clearing and dropping every reference ensures a recycled holder keeps nothing reachable.
        if (holder.spare != null) {
            holder.spare.clear();
            holder.spare = null;
        }
        if (holder.previous != null) {
            holder.previous.clear();
            holder.previous = null;
        }
        if (holder.current != null) {
            holder.current.clear();
            holder.current = null;
        }
        freeList.add(holder);
        return instance;
    }

    @Override
    public final void addToPool(V instance) {
        SoftRefHolder<V> holder = freeList.poll();
        if (holder == null) {
            holder = new SoftRefHolder<>();
        }
        // All three references point to the same instance; acquire reads its result only through
        // spare.
        holder.spare = new SoftReference<>(instance);
        holder.previous = new SoftReference<>(instance);
        holder.current = new SoftReference<>(instance);
        pool.add(holder);
    }

    public SoftReferencePool(int capacity, int maxiPool, int maxiSpare) {
        super(capacity, maxiPool, maxiSpare);
    }
}
