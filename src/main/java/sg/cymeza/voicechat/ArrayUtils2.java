/*
 * Shared empty arrays, a helper that runs an undelivered-element handler and accumulates its
 * failures, and binary searches over the first size entries of sorted int and long arrays.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.internal.UndeliveredElementException;

public final class ArrayUtils2 {

    /**
     * Zero-length arrays have no elements to change, so one shared instance serves all callers.
     */
    public static final int[] EMPTY_INTS = new int[0];

    public static final long[] EMPTY_LONGS = new long[0];

    public static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * Runs the handler on the element and returns the accumulated exception. On success the
     * incoming one is returned unchanged, possibly null. On failure, a new exception wraps the
     * throwable when there is no prior exception or the prior one already has it as its cause;
     * otherwise the throwable is attached to the prior one as suppressed. Feeding the result into
     * the next call gathers failures from many elements into one exception.
     */
    public static final UndeliveredElementException callUndeliveredElementCatchingException(
            Function1 function1,
            Object element,
            UndeliveredElementException undeliveredElementException
    ) {
        try {
            function1.invoke(element);
            return undeliveredElementException;
        } catch (Throwable th) {
            if (undeliveredElementException == null || undeliveredElementException.getCause() == th) {
                return new UndeliveredElementException(
                        "Exception in undelivered element handler for " + element, th
                );
            } else {
                ThrowableUtils.attachSuppressed(undeliveredElementException, th);
                return undeliveredElementException;
            }
        }
    }

    // This is Arrays.binarySearch(), but doesn't do any argument validation.
    public static int binarySearchLong(int size, long value, long[] array) {
        // Only indices 0 to size-1 are searched, and they must be sorted ascending. A miss returns
        // ~insertionPoint: searching 25 in {10, 20, 30} ends with lo 2 and returns -3, and ~(-3)
        // gives back 2.
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            // The unsigned shift keeps the midpoint correct even if lo + hi overflows int.
            final int mid = (lo + hi) >>> 1;
            final long midVal = array[mid];
            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                // key found
                return mid;
            }
        }
        // key not found.
        return ~lo;
    }

    // This is Arrays.binarySearch(), but doesn't do any argument validation.
    public static int binarySearchInt(int size, int value, int[] array) {
        // Same algorithm as binarySearchLong, applied to int arrays.
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            final int mid = (lo + hi) >>> 1;
            final int midVal = array[mid];
            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                // key found
                return mid;
            }
        }
        // key not found.
        return ~lo;
    }
}
