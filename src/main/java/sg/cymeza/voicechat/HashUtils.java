package sg.cymeza.voicechat;

import com.carrotsearch.hppc.BufferAllocationException;

/**
 * Buffer sizing for the open-addressing hash maps and sets. Buffers are powers of two and always
 * keep at least one empty slot, so a probe loop ends at either the key or an empty slot.
 */
public final class HashUtils {
    public static final int MAX_HASH_ARRAY_LENGTH = 0x80000000 >>> 1;
    public static final int MIN_HASH_ARRAY_LENGTH = 4;
    public static final double MIN_LOAD_FACTOR = 1 / 100.0d;
    public static final double MAX_LOAD_FACTOR = 99 / 100.0d;

    private HashUtils() {
    }

    /** Smallest power-of-two buffer that holds elements at loadFactor, leaving one slot free. */
    public static int minBufferSize(int elements, double loadFactor) {
        if (elements < 0) {
            throw new IllegalArgumentException("Number of elements must be >= 0: " + elements);
        }
        long length = (long) Math.ceil(elements / loadFactor);
        if (length == elements) {
            length++;
        }
        length = Math.max(MIN_HASH_ARRAY_LENGTH, nextHighestPowerOfTwo(length));
        if (length > MAX_HASH_ARRAY_LENGTH) {
            throw new BufferAllocationException(
                    "Maximum array size exceeded for this load factor (elements: %d, load factor: %f)",
                    elements, loadFactor);
        }
        return (int) length;
    }

    /** Smallest power of two that is >= v (1 for v <= 0). */
    private static long nextHighestPowerOfTwo(long v) {
        return v <= 1 ? 1 : Long.highestOneBit(v - 1) << 1;
    }

    /** The buffer size after a resize: double the current one. */
    public static int nextBufferSize(int arraySize, int elements, double loadFactor) {
        if (arraySize == MAX_HASH_ARRAY_LENGTH) {
            throw new BufferAllocationException(
                    "Maximum array size exceeded for this load factor (elements: %d, load factor: %f)",
                    elements, loadFactor);
        }
        return arraySize << 1;
    }

    /** Element count at which a buffer of arraySize must grow; never more than arraySize - 1. */
    public static int expandAtCount(int arraySize, double loadFactor) {
        return Math.min(arraySize - 1, (int) Math.ceil(arraySize * loadFactor));
    }

    /** Rejects load factors outside [MIN_LOAD_FACTOR, MAX_LOAD_FACTOR]. */
    public static void checkLoadFactor(double loadFactor) {
        if (loadFactor < MIN_LOAD_FACTOR || loadFactor > MAX_LOAD_FACTOR) {
            throw new BufferAllocationException("The load factor should be in range [%.2f, %.2f]: %f",
                    MIN_LOAD_FACTOR, MAX_LOAD_FACTOR, loadFactor);
        }
    }
}
