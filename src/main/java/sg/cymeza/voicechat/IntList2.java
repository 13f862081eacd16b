/*
 * Growable int array: elements holds the values, size counts the used slots, and capacity tracks
 * elements.length.
 */
package sg.cymeza.voicechat;

public final class IntList2 {
   public int[] elements;
   public int size;
   public int capacity;

   public IntList2() {
      this(8);
   }

   public IntList2(int initialCapacity) {
      this.capacity = initialCapacity;
      this.elements = new int[this.capacity];
   }

   public final void add(int item) {
      int neededCapacity = this.size + 1;
      if (neededCapacity > this.capacity) {
         // Grows by half, but at least to the needed size: capacity 8 becomes 12. Capacity 1 gives
         // (int)1.5 = 1, so neededCapacity 2 is used; capacity 0 likewise grows to 1.
         int newCapacity = Math.max(neededCapacity, (int)(this.capacity * 1.5));
         int[] newElements = new int[newCapacity];
         System.arraycopy(this.elements, 0, newElements, 0, this.size);
         this.elements = newElements;
         this.capacity = newCapacity;
      }

      this.elements[this.size++] = item;
   }
}
