/*
 * Thread-safe Queue backed by a LinkedList, with every list operation running while this queue's
 * monitor is held. A capacity of -1, which the no-argument constructor sets, means unbounded.
 * Other Queue and Collection methods delegate straight to the list and share its ordering, null
 * handling and exceptions.
 */
package sg.cymeza.voicechat;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

public final class BoundedQueue<T> implements Queue<T>, Cloneable {
    public final LinkedList delegate = new LinkedList();
    /**
     * Checked only by offer; add, addAll and clone append without comparing against it, so the
     * size can end up above the capacity.
     */
    public final int capacity;

    public BoundedQueue() {
        this.capacity = -1;
    }

    public BoundedQueue(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public final synchronized boolean add(T obj) {
        return this.delegate.add(obj);
    }

    @Override
    public final synchronized boolean addAll(Collection<? extends T> collection) {
        return this.delegate.addAll(collection);
    }

    @Override
    public final synchronized void clear() {
        this.delegate.clear();
    }

    @Override
    public final synchronized Object clone() {
        //Creates a new queue using the constructor and a copy of the delegate contents
        BoundedQueue copy = new BoundedQueue(capacity);
        // The copy gets its own list holding the same element references, so later adds or
        // removals on either queue leave the other unchanged.
        copy.addAll(this.delegate);
        return copy;
    }

    @Override
    public final synchronized boolean contains(Object obj) {
        return this.delegate.contains(obj);
    }

    @Override
    public final synchronized boolean containsAll(Collection<?> collection) {
        return this.delegate.containsAll(collection);
    }

    @Override
    public final synchronized T element() {
        return (T) this.delegate.element();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (getClass() != other.getClass()) {
            return false;
        }
        // The other queue is snapshotted through its own locked toArray before this queue's lock
        // is taken, so the two monitors are never held together. Capacity is not compared, so
        // queues with the same elements in order are equal.
        Object otherItems = Arrays.asList(((BoundedQueue) other).toArray());
        synchronized (this) {
            return this.delegate.equals(otherItems);
        }
    }

    @Override
    public final synchronized int hashCode() {
        return this.delegate.hashCode();
    }

    @Override
    public final synchronized boolean isEmpty() {
        return this.delegate.isEmpty();
    }

    /**
     * Only creating the iterator is locked; stepping through it afterwards runs outside this
     * queue's monitor.
     */
    @Override
    public final synchronized Iterator<T> iterator() {
        return this.delegate.iterator();
    }

    @Override
    public final synchronized boolean offer(T obj) {
        // A capacity of -1 or lower accepts everything. With capacity 3 and size 2, 2+1<=3 and the
        // item is added; at size 3, 4<=3 fails and false is returned with the queue unchanged.
        // Capacity 0 rejects every offer.
        if (capacity <= -1 || delegate.size() + 1 <= capacity) {
            return delegate.offer(obj);
        }
        return false;
    }

    @Override
    public final synchronized T peek() {
        return (T) this.delegate.peek();
    }

    @Override
    public final synchronized T poll() {
        return (T) this.delegate.poll();
    }

    @Override
    public final synchronized T remove() {
        return (T) this.delegate.remove();
    }

    @Override
    public final synchronized boolean remove(Object obj) {
        return this.delegate.remove(obj);
    }

    @Override
    public final synchronized boolean removeAll(Collection<?> collection) {
        return this.delegate.removeAll(collection);
    }

    @Override
    public final synchronized boolean retainAll(Collection<?> collection) {
        return this.delegate.retainAll(collection);
    }

    @Override
    public final synchronized int size() {
        return this.delegate.size();
    }

    @Override
    public final synchronized Object[] toArray() {
        return this.delegate.toArray();
    }

    @Override
    public final synchronized <R> R[] toArray(R[] objArr) {
        return (R[]) this.delegate.toArray(objArr);
    }

    @Override
    public final synchronized String toString() {
        return this.delegate.toString();
    }
}
