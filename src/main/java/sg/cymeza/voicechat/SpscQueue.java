/*
 * Unbounded queue built from fixed-size ring buffers linked through their last slot. When the
 * producer finds no free slot, it allocates a new buffer of the same size, stores the element
 * there and leaves JUMP_MARKER in the old slot so the consumer follows the link. Indices only grow
 * and are masked to slots, so an index maps to the same offset in every buffer. Offer and poll use
 * lazySet without compare-and-set, so only one thread may offer and one may poll. Most other Queue
 * methods throw UnsupportedOperationException.
 */
package sg.cymeza.voicechat;

import java.util.Collection;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SpscQueue<T> implements Queue<T> {
    /**
     * Upper bound on how far ahead offer probes for a free slot; it is read once from the system
     * property and defaults to 4096.
     */
    public static final int LOOKAHEAD_STEP = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096).intValue();
    public static final Object JUMP_MARKER = new Object();
    public final AtomicLong producerIndex;
    public final int lookAheadStep;
    /**
     * Worked example: capacity 10 gives max(8, 10) = 10, rounded up to 16 slots plus one link slot
     * (17), masks of 15, a lookAheadStep of min(4, 4096) = 4 and a producerLimit of 14.
     */
    public SpscQueue(int capacity) {
        int length = Math.max(8, capacity);
        int nextPowerOfTwo = EncoderUtils.nextPowerOfTwo(length);
        AtomicLong atomicLong = new AtomicLong();
        this.producerIndex = atomicLong;
        this.consumerIndex = new AtomicLong();
        // The extra slot at index length - 1 never holds an element; it is kept for the link to
        // the next buffer.
        AtomicReferenceArray<Object> atomicReferenceArray = new AtomicReferenceArray<Object>(nextPowerOfTwo + 1);
        this.producerBuffer = atomicReferenceArray;
        this.producerMask = nextPowerOfTwo - 1;
        this.lookAheadStep = Math.min(nextPowerOfTwo / 4, LOOKAHEAD_STEP);
        this.consumerBuffer = atomicReferenceArray;
        this.consumerMask = nextPowerOfTwo - 1;
        this.producerLimit = nextPowerOfTwo - 2;
        atomicLong.lazySet(0L);
    }

    public final AtomicLong consumerIndex;
    public AtomicReferenceArray<Object> producerBuffer;
    public final int producerMask;
    public AtomicReferenceArray<Object> consumerBuffer;
    public final int consumerMask;
    /**
     * Producer-only bound below which slots are known to be free, which lets offer skip probing.
     */
    public long producerLimit;

    @Override
    public final boolean add(T e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection<? extends T> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        // Keeps polling until poll finds nothing and isEmpty confirms that the two indices are
        // equal.
        while (poll() != null || !isEmpty()) {
        }
    }

    @Override
    public final boolean contains(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean containsAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final T element() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean isEmpty() {
        // With a concurrent offer or poll, the answer may already be stale when it is returned.
        return this.producerIndex.get() == this.consumerIndex.get();
    }

    @Override
    public final Iterator<T> iterator() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean offer(T e) {
        // Null is rejected because poll treats a null slot as meaning empty.
        if (e != null) {
            AtomicReferenceArray<Object> currentProducerBuffer = this.producerBuffer;
            AtomicLong atomicLong = this.producerIndex;
            long lpIndex = atomicLong.get();
            int mask = this.producerMask;
            int offset = ((int) lpIndex) & mask;
            long limit = this.producerLimit;
            // Fast path: slots below producerLimit were already checked as free, so the buffer is
            // not read.
            if (lpIndex < limit) {
                atomicLong.lazySet(lpIndex + 1);
                currentProducerBuffer.lazySet(offset, e);
                return true;
            }
            // Probes lookAheadStep slots ahead. If that slot is free, the limit moves to index3 -
            // 1; for example, index 14 with step 4 checks offset 18 & 15 = 2.
            long index3 = lpIndex + this.lookAheadStep;
            if (currentProducerBuffer.get(((int) index3) & mask) == null) {
                this.producerLimit = index3 - 1;
                atomicLong.lazySet(lpIndex + 1);
                currentProducerBuffer.lazySet(offset, e);
                return true;
            }
            long index4 = lpIndex + 1;
            // Otherwise the element is written only if the very next slot is free. producerLimit
            // is left unchanged, so the next offer probes again.
            if (currentProducerBuffer.get(((int) index4) & mask) == null) {
                atomicLong.lazySet(index4);
                currentProducerBuffer.lazySet(offset, e);
                return true;
            }
            int length = currentProducerBuffer.length();
            // Ring full: a new buffer of the same length replaces producerBuffer, and the element
            // goes into it at the same offset.
            AtomicReferenceArray<Object> atomicReferenceArray = new AtomicReferenceArray<Object>(length);
            this.producerBuffer = atomicReferenceArray;
            // The fresh buffer is free up to lpIndex + mask - 1; for example, index 30 with mask
            // 15 allows offers up to 44 without probing.
            this.producerLimit = (lpIndex + mask) - 1;
            atomicLong.lazySet(lpIndex + 1);
            atomicReferenceArray.lazySet(offset, e);
            // The link is stored before JUMP_MARKER, so a consumer that sees the marker can
            // already follow the last slot to the new buffer.
            currentProducerBuffer.lazySet(currentProducerBuffer.length() - 1, atomicReferenceArray);
            currentProducerBuffer.lazySet(offset, JUMP_MARKER);
            return true;
        } else {
            throw new NullPointerException();
        }
    }

    @Override
    public final T peek() {
        AtomicReferenceArray<Object> atomicReferenceArray = this.consumerBuffer;
        // peek does not advance consumerIndex, but when it meets JUMP_MARKER it switches
        // consumerBuffer to the linked buffer and reads the same masked index there.
        int index = ((int) this.consumerIndex.get()) & this.consumerMask;
        Object e = atomicReferenceArray.get(index);
        Object marker = JUMP_MARKER;
        if (e == marker) {
            atomicReferenceArray = (AtomicReferenceArray) atomicReferenceArray.get(atomicReferenceArray.length() - 1);
            this.consumerBuffer = atomicReferenceArray;
            return (T) atomicReferenceArray.get(index);
        }
        return (T) e;
    }

    @Override
    public final T poll() {
        long index;
        AtomicReferenceArray<Object> currentConsumerBuffer = this.consumerBuffer;
        AtomicLong atomicLong = this.consumerIndex;
        long lpIndex = atomicLong.get();
        int offset = ((int) lpIndex) & this.consumerMask;
        Object obtainNextBuffer = currentConsumerBuffer.get(offset);
        // JUMP_MARKER means the producer moved to a linked buffer at this offset, while a null
        // slot means the queue is empty.
        boolean hitBufferEnd = obtainNextBuffer == JUMP_MARKER;
        if (obtainNextBuffer != null) {
            if (!hitBufferEnd) {
                index = lpIndex + 1;
                atomicLong.lazySet(index);
                // Clearing the slot is what lets the producer's free-slot probes treat it as
                // reusable.
                currentConsumerBuffer.lazySet(offset, null);
                return (T) obtainNextBuffer;
            }
        } else if (!hitBufferEnd) {
            return null;
        }
        // The consumer switches to the linked buffer for good and reads the element stored there
        // at the same offset.
        AtomicReferenceArray<Object> nextBuffer = (AtomicReferenceArray) currentConsumerBuffer.get(currentConsumerBuffer.length() - 1);
        this.consumerBuffer = nextBuffer;
        Object e = nextBuffer.get(offset);
        if (e != null) {
            atomicLong.lazySet(lpIndex + 1);
            nextBuffer.lazySet(offset, null);
            return (T) e;
        }
        return null;
    }

    @Override
    public final T remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean remove(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int size() {
        // Re-reads consumerIndex until it is unchanged around the producerIndex read, so the
        // difference comes from one consistent consumer value; for example, producer 20 and
        // consumer 17 give 3.
        long cIndex = this.consumerIndex.get();
        while (true) {
            long pIndex = this.producerIndex.get();
            long cIndex2 = this.consumerIndex.get();
            if (cIndex == cIndex2) {
                return (int) (pIndex - cIndex2);
            }
            cIndex = cIndex2;
        }
    }

    @Override
    public final Object[] toArray() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final <T> T[] toArray(T[] tArr) {
        throw new UnsupportedOperationException();
    }
}
