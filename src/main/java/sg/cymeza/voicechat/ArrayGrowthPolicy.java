/*
 * Computes a new array capacity: it grows by half the current length, by at least 10, capped at a
 * fixed maximum, and never goes below the element count plus the requested additions.
 */
package sg.cymeza.voicechat;

import com.carrotsearch.hppc.BufferAllocationException;

public final class ArrayGrowthPolicy implements Marker5 {
  public final int minGrowth = 10;
  public final int maxCapacity = (2147483615);
  public final float growthFactor = 0.5F;

  public final int growCapacity(int arrayLength, int elementsCount, int additionalCapacity) {
    int delta =
        Math.min(
            Math.max(minGrowth, (int) ((long) arrayLength * growthFactor)),
            maxCapacity);
    // For length 100, 100 elements and 1 addition: delta is max(10, 50) = 50, capacity is min(max,
    // 150) = 150, then max(150, 101) = 150. For length 0 the growth is 10.
    long capacity = Math.min(maxCapacity, (long) arrayLength + delta);
    capacity = Math.max(capacity, (long) elementsCount + (long) additionalCapacity);

    // The growth step is already capped, so only the required size can pass the cap. The long sum
    // keeps elementsCount plus additionalCapacity from overflowing int.
    if (capacity > maxCapacity) {
      throw new BufferAllocationException(
          "Java array size exceeded (current"
              + " length: %d, elements: %d, expected additions: %d)",
          arrayLength, elementsCount, additionalCapacity);
    }

    return (int) capacity;
  }
}
