/*
 * Unbounded queue for one producer thread and one consumer thread, built from fixed-size
 * AtomicReferenceArray chunks. offer and offerChained write elements, then publish producerIndex,
 * and poll and peek read and clear the slot at consumerIndex. When the producer finds no room, it
 * starts a fresh chunk of the same length and stores the link in the old chunk's last slot. It
 * also leaves JUMP_MARKER where the element would have gone, and the consumer follows that marker.
 * Producer and consumer fields are plain, so each side must stay on one thread. Queue methods
 * other than offer, poll, peek, size, isEmpty and clear throw UnsupportedOperationException.
 */
package sg.cymeza.voicechat;

import java.util.Collection;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ChunkedSpscQueue<T> implements Queue<T> {
    public final AtomicLong producerIndex;
    public AtomicReferenceArray<Object> producerBuffer;
    public final int producerMask;
    public final int lookAheadStep;
    public final AtomicLong consumerIndex;
    public AtomicReferenceArray<Object> consumerBuffer;
    public final int consumerMask;
    public long producerLookAhead;

    /**
     * Caps lookAheadStep. It is read once from a system property and defaults to 4096.
     */
    public static final int MAX_LOOKAHEAD_STEP = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);

    public ChunkedSpscQueue(int capacity) {
        int actualCapacity = EncoderUtils.nextPowerOfTwo(capacity);
        // One extra slot past the element slots holds the link to the next chunk. offer masks its
        // offsets to 0..capacity-1, so it never writes an element there.
        AtomicReferenceArray<Object> allocated = new AtomicReferenceArray<Object>(actualCapacity + 1);
        producerBuffer = allocated;
        producerMask = actualCapacity - 1;
        // If the rounded capacity is 16, the mask is 15, lookAheadStep is 4, the array has 17
        // slots and producerLookAhead starts at 14.
        lookAheadStep = Math.min(actualCapacity / 4, MAX_LOOKAHEAD_STEP);
        consumerBuffer = allocated;
        consumerMask = actualCapacity - 1;

        // we know it's all empty to start with
        producerLookAhead = actualCapacity - 2;

        producerIndex = new AtomicLong();
        consumerIndex = new AtomicLong();
    }

    @Override
    public boolean add(T t) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(Collection<? extends T> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
        // Keeps polling until the indices match, so it can keep spinning while a producer is still
        // adding.
        while (poll() != null || !isEmpty())
            ;
    }

    @Override
    public boolean contains(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public T element() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isEmpty() {
        // A concurrent offer or poll can make the answer stale right away.
        return producerIndex.get() == consumerIndex.get();
    }

    @Override
    public Iterator<T> iterator() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean offer(T newElement) {
        AtomicReferenceArray<Object> buffer = producerBuffer;
        AtomicLong px = producerIndex;
        long pIndex = px.get();
        final int mask = producerMask;
        final int offset = ((int) pIndex) & mask;

        // Below producerLookAhead the slots are known to be free, so the buffer is not read at
        // all.
        if (pIndex < producerLookAhead) {
            buffer.lazySet(offset, newElement);
            px.lazySet(pIndex + 1L);
            return true;
        }

        // Probes lookAheadStep slots ahead. The consumer frees slots in order, so an empty slot
        // there means the slots before it are free, and the fast path extends to just before it.
        long lookAheadElementIndex = pIndex + lookAheadStep;
        if (buffer.get(((int) lookAheadElementIndex) & mask) == null) {
            producerLookAhead = lookAheadElementIndex - 1; // joy, there's plenty of room
            buffer.lazySet(offset, newElement);
            px.lazySet(pIndex + 1L);
            return true;
        } else if (buffer.get(((int) (pIndex + 1)) & mask) == null) {
            // the next slot is still free, so write in place
            buffer.lazySet(offset, newElement);
            px.lazySet(pIndex + 1L);
            return true;
        } else {
            // the buffer is full: allocate a new one of the same size,
            // link it and carry on from there
            final int newBufferLength = buffer.length();
            AtomicReferenceArray<Object> newBuffer = new AtomicReferenceArray<Object>(newBufferLength);
            // store new element
            producerBuffer = newBuffer;
            // The fresh chunk holds only this element, so the fast path can run nearly a whole
            // chunk ahead. For example, pIndex 30 with mask 15 gives 44.
            producerLookAhead = pIndex + mask - 1L;
            // Stores go in order: the element, then the link, then the marker. lazySet keeps
            // ordered stores, so a consumer that sees the marker finds the link and the element
            // already in place.
            newBuffer.lazySet(offset, newElement);
            // link old buffer to new buffer
            buffer.lazySet(buffer.length() - 1, newBuffer);
            // write jump marker
            buffer.lazySet(offset, JUMP_MARKER);

            px.lazySet(pIndex + 1L);
            return true;
        }
    }

    @Override
    public T peek() {
        AtomicReferenceArray<Object> buffer = consumerBuffer;
        long cIndex = consumerIndex.get();
        int offset = ((int) cIndex) & consumerMask;
        Object element = buffer.get(offset);
        // The marker is followed without consuming anything. The same offset applies in the linked
        // chunk because every chunk uses the same mask.
        if (element == JUMP_MARKER) {
            consumerBuffer = (AtomicReferenceArray<Object>) buffer.get(buffer.length() - 1);
            element = consumerBuffer.get(offset);
        }
        return (T) element;
    }

    @Override
    public T poll() {
        final AtomicReferenceArray<Object> buffer = consumerBuffer;
        long cIndex = consumerIndex.get();
        final int offset = ((int) cIndex) & consumerMask;
        T obj = (T) buffer.get(offset);
        boolean isNextBuffer = obj == JUMP_MARKER;
        if (isNextBuffer) {
            // the producer moved on to a linked buffer; continue reading there
            AtomicReferenceArray<Object> buffer2 = (AtomicReferenceArray<Object>) buffer.get(buffer.length() - 1);
            consumerBuffer = buffer2;
            Object obj2 = buffer2.get(offset);

            // Null here means the element is not yet visible. consumerBuffer has already moved, so
            // the next poll reads the new chunk.
            if (obj2 != null) {
                buffer2.lazySet(offset, null);
                consumerIndex.lazySet(cIndex + 1L);
                return (T) obj2;
            } else {
                return null;
            }

        } else if (obj == null) {
            return null;
        } else {
            // The slot is cleared before the index advances, so the producer's null checks see the
            // freed room.
            buffer.lazySet(offset, null);
            consumerIndex.lazySet(cIndex + 1L);
            return obj;
        }
    }

    @Override
    public T remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean remove(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int size() {
        // Re-reads consumerIndex until it is unchanged around the producer read. For example,
        // consumer 5, producer 12, consumer 5 again gives 7.
        long after = consumerIndex.get();
        while (true) {
            final long before = after;
            final long currentProducerIndex = producerIndex.get();
            after = consumerIndex.get();
            if (before == after) {
                return (int) (currentProducerIndex - after);
            }
        }
    }

    @Override
    public Object[] toArray() {
        throw new UnsupportedOperationException();
    }

    @Override
    public <E> E[] toArray(E[] a) {
        throw new UnsupportedOperationException();
    }

    /**
     * Writes two values at consecutive indices and publishes both with one index step of 2.
     * nextValue is stored before value, so a consumer that reaches value finds nextValue already
     * there.
     */
    public final void offerChained(T value, Object nextValue) {
        AtomicReferenceArray<Object> buffer = producerBuffer;
        AtomicLong px = producerIndex;
        long pIndex = px.get();
        long lookAheadElementIndex = pIndex + 2;
        // go two ahead because both the value and the next value are written
        int mask = producerMask;
        if (buffer.get(((int) lookAheadElementIndex) & mask) == null) {
            final int offsetInBuffer = ((int) pIndex) & mask;
            // prepare the next value
            buffer.lazySet(offsetInBuffer + 1, nextValue);
            buffer.lazySet(offsetInBuffer, value);
            px.lazySet(lookAheadElementIndex);
        } else {
            // No room: the same chain-and-marker scheme as offer, with both values written into
            // the new chunk.
            final int newBufferLength = buffer.length();
            AtomicReferenceArray<Object> buffer2 = new AtomicReferenceArray<Object>(newBufferLength);
            producerBuffer = buffer2;
            final int offsetInBuffer = ((int) pIndex) & mask;
            // prepare the next value
            buffer2.lazySet(offsetInBuffer + 1, nextValue);
            // prepare the buffer chain
            buffer2.lazySet(offsetInBuffer, value);
            buffer.lazySet(buffer.length() - 1, buffer2);
            buffer.lazySet(offsetInBuffer, JUMP_MARKER);
            px.lazySet(lookAheadElementIndex);
        }
    }

    /**
     * Special marker object to notify the consumer about resize
     */
    public static final Object JUMP_MARKER = new Object();
}
