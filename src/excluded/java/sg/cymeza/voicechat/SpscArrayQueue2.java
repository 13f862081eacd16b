/*
 * Array-backed queue whose producer and consumer indexes only grow; elementOffset maps an index to
 * its slot, and a null slot counts as free. offer writes an element, then publishes the producer
 * index. poll claims a slot with a compare-and-swap on the consumer index, reads it and clears it,
 * while peek reads without claiming. producerIndexCache lets consumers skip re-reading the
 * producer index while they are still behind it.
 */
package sg.cymeza.voicechat;

import sun.misc.Unsafe;

public final class SpscArrayQueue2<E> extends ArrayQueueBase<E> {
    public SpscArrayQueue2(int i) {
        super(i);
    }

    @Override
    public final boolean isEmpty() {
        return getConsumerIndex() == getProducerIndex();
    }

    @Override
    public final boolean offer(E e) {
        if (e != null) {
            long producerIndex = getProducerIndex();
            long w = elementOffset(producerIndex);
            Unsafe unsafe = UnsafeAccess.UNSAFE;
            Object[] buffer = this.buffer;
            // If the slot is occupied and the producer is more than mask ahead of the consumer,
            // the queue is full. For example, with mask 7, producer 10 and consumer 2, the gap of
            // 8 returns false. Otherwise a consumer has claimed the slot without clearing it yet.
            if (unsafe.getObjectVolatile(buffer, w) != null) {
                if (producerIndex - getConsumerIndex() > this.mask) {
                    return false;
                }
                // Wait until a consumer has cleared the slot.
                while (UnsafeAccess.UNSAFE.getObjectVolatile(buffer, w) != null) {
                }
            }
            Unsafe unsafe2 = UnsafeAccess.UNSAFE;
            unsafe2.putObject(buffer, w, e);
            // The ordered store makes the element write visible before the new producer index, so
            // a consumer that sees the index can read the slot.
            unsafe2.putOrderedLong(this, ProducerQueue.PRODUCER_INDEX_OFFSET, producerIndex + 1);
            return true;
        }
        throw new NullPointerException("Null is not a valid element");
    }

    @Override
    public final E peek() {
        long consumerIndex;
        E e;
        long j = this.producerIndexCache;
        do {
            consumerIndex = getConsumerIndex();
            if (consumerIndex >= j) {
                long producerIndex = getProducerIndex();
                if (consumerIndex >= producerIndex) {
                    return null;
                }
                this.producerIndexCache = producerIndex;
            }
            long w = elementOffset(consumerIndex);
            e = (E) UnsafeAccess.UNSAFE.getObjectVolatile(this.buffer, w);
        } while (e == null);
        return e;
    }

    @Override
    public final E poll() {
        long consumerIndex;
        Unsafe unsafe;
        long j = this.producerIndexCache;
        do {
            consumerIndex = getConsumerIndex();
            if (consumerIndex >= j) {
                long producerIndex = getProducerIndex();
                if (consumerIndex >= producerIndex) {
                    return null;
                }
                this.producerIndexCache = producerIndex;
            }
            unsafe = UnsafeAccess.UNSAFE;
        } while (!unsafe.compareAndSwapLong(this, ConsumerIndexedQueue2.CONSUMER_INDEX_OFFSET, consumerIndex, consumerIndex + 1));
        long w = elementOffset(consumerIndex);
        Object[] buffer = this.buffer;
        Object object = unsafe.getObject(buffer, w);
        // Nulling the slot with an ordered store frees it for offer, which treats any non-null
        // slot as occupied.
        unsafe.putOrderedObject(buffer, w, (Object) null);
        return (E) object;
    }

    @Override
    public final int size() {
        long consumerIndex = getConsumerIndex();
        while (true) {
            long producerIndex = getProducerIndex();
            long consumerIndex2 = getConsumerIndex();
            // The consumer index is re-read until it is unchanged around the producer read, so the
            // difference comes from one consistent pair.
            if (consumerIndex == consumerIndex2) {
                return (int) (producerIndex - consumerIndex2);
            }
            consumerIndex = consumerIndex2;
        }
    }
}
