/*
 * Elements pass through a ring buffer of mask + 1 slots, with a parallel sequence array holding
 * one number per slot. A producer may claim index p only when that slot's sequence equals p. After
 * storing the element it sets the sequence to p + 1, which marks the slot readable. The consumer
 * claims index c when the sequence equals c + 1, clears the element and sets the sequence to c +
 * capacity, which reopens the slot for the producer one lap later. Both indices only advance by
 * one, and each side claims its index by compare-and-swap.
 */
package sg.cymeza.voicechat;

import sun.misc.Unsafe;

// Bounded lock-free queue: each slot has a sequence number telling whether it is ready to be written or read
public final class MpscQueue<E> extends ArrayQueueConsumerBase<E> {
    @Override
    public final boolean isEmpty() {
        return consumerIndex() == producerIndex();
    }

    @Override
    public final boolean offer(E e) {
        if (e == null) {
            throw new NullPointerException("Null is not a valid element");
        }
        long mask = this.mask;
        long capacity = mask + 1L;
        // Long.MAX_VALUE makes the first full-check always read the real consumer index.
        long consumerIndexCache = Long.MAX_VALUE;
        while (true) {
            long producerIndex = producerIndex();
            // The slot index, shifted by SEQUENCE_SHIFT and added to SEQUENCE_BASE, gives the
            // Unsafe offset of this slot's sequence value.
            long slotShift = (producerIndex & mask) << SequencedArrayQueueBase.SEQUENCE_SHIFT;
            long sequenceOffset = SequencedArrayQueueBase.SEQUENCE_BASE + slotShift;
            Unsafe unsafe = UnsafeHolder.unsafe;
            long[] sequenceBuffer = this.sequenceBuffer;
            // Zero means the slot is free for this lap. Negative means it still belongs to the
            // previous lap. Positive means another producer already took this index, so the loop
            // rereads producerIndex. Example: with capacity 4 and producerIndex 5 the slot is 1,
            // and it is free when its sequence is 5, the value left after index 1 was consumed.
            long delta = unsafe.getLongVolatile(sequenceBuffer, sequenceOffset) - producerIndex;
            if (delta == 0L) {
                long nextIndex = producerIndex + 1L;
                // The CAS fails if another producer claimed this index first, and the loop then
                // retries with the new index.
                if (unsafe.compareAndSwapLong(this, ArrayQueueProducerBase.PRODUCER_INDEX_OFFSET, producerIndex, nextIndex)) {
                    long elementOffset = elementOffset(producerIndex);
                    unsafe.putObject(buffer, elementOffset, e);
                    // The ordered sequence write comes after the element store, so a consumer that
                    // sees p + 1 also sees the element.
                    unsafe.putOrderedLong(sequenceBuffer, sequenceOffset, nextIndex);
                    return true;
                }
                continue;
            }
            if (delta < 0L) {
                // Slot still holds an unconsumed element: full if the consumer has not moved on
                long wrapPoint = producerIndex - capacity;
                // The cached consumer index is reread only when the cache says the slot may still
                // be occupied.
                if (wrapPoint <= consumerIndexCache) {
                    consumerIndexCache = consumerIndex();
                    // If the queue is still full after a fresh read, offer returns false instead
                    // of waiting.
                    if (wrapPoint <= consumerIndexCache) {
                        return false;
                    }
                }
            }
        }
    }

    @Override
    public final E peek() {
        long consumerIndex;
        Object element;
        // Peek retries while the slot is empty but the indices differ, which is the window between
        // a producer's CAS and its element store. It returns null only when the queue is empty.
        do {
            consumerIndex = consumerIndex();
            long elementOffset = elementOffset(consumerIndex);
            element = UnsafeHolder.unsafe.getObject(buffer, elementOffset);
        } while (element == null && consumerIndex != producerIndex());
        return (E) element;
    }

    @Override
    public final E poll() {
        // A value of -1 makes the first empty-check read the real producer index, since every
        // consumer index is at least 0.
        long producerIndexCache = -1L;
        while (true) {
            long consumerIndex = consumerIndex();
            long mask = this.mask;
            long slotShift = (consumerIndex & mask) << SequencedArrayQueueBase.SEQUENCE_SHIFT;
            long sequenceOffset = SequencedArrayQueueBase.SEQUENCE_BASE + slotShift;
            Unsafe unsafe = UnsafeHolder.unsafe;
            long[] sequenceBuffer = this.sequenceBuffer;
            long sequence = unsafe.getLongVolatile(sequenceBuffer, sequenceOffset);
            long nextIndex = consumerIndex + 1L;
            // Example: with capacity 4 and consumerIndex 6 the slot is 2, and it is ready when its
            // sequence is 7, which the producer of index 6 wrote.
            long delta = sequence - nextIndex;
            if (delta == 0L) {
                // If the CAS loses, the index has moved, and the loop starts over with a fresh
                // consumer index.
                if (unsafe.compareAndSwapLong(this, ArrayQueueConsumerBase.CONSUMER_INDEX_OFFSET, consumerIndex, nextIndex)) {
                    long elementOffset = elementOffset(consumerIndex);
                    Object[] buffer = this.buffer;
                    Object element = unsafe.getObject(buffer, elementOffset);
                    // Clearing the slot drops the queue's reference to the element and lets peek
                    // see the slot as empty.
                    unsafe.putObject(buffer, elementOffset, null);
                    // The sequence becomes c + capacity, which is exactly the value the producer
                    // of index c + capacity waits for.
                    unsafe.putOrderedLong(sequenceBuffer, sequenceOffset, consumerIndex + mask + 1L);
                    return (E) element;
                }
                continue;
            }
            // Negative means the element for this index is not published yet. The queue counts as
            // empty only if producerIndex has not moved past the consumer index.
            if (delta < 0L && consumerIndex >= producerIndexCache) {
                producerIndexCache = producerIndex();
                if (consumerIndex == producerIndexCache) {
                    return null;
                }
            }
        }
    }

    @Override
    public final int size() {
        // The method repeats until consumerIndex reads the same before and after producerIndex, so
        // the difference comes from one consistent pair. Claimed but unpublished slots are
        // counted.
        long consumerIndex = consumerIndex();
        while (true) {
            long producerIndex = producerIndex();
            long currentConsumerIndex = consumerIndex();
            if (consumerIndex == currentConsumerIndex) {
                return (int) (producerIndex - currentConsumerIndex);
            }
            consumerIndex = currentConsumerIndex;
        }
    }

    public MpscQueue(int capacity) {
        super(capacity);
    }
}
