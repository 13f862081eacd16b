/*
 * Stores distinct objects in a power-of-two array with linear probing. An element's hash code is
 * multiplied by a constant, folded with its own upper 16 bits and masked to pick a start slot, and
 * probing then moves one slot forward with wrap-around. add inserts at the first empty slot unless
 * it meets an equal element first, and doubles the table once size reaches three quarters of
 * capacity. backshiftRemove closes the gap a removal leaves, so probe chains never break.
 */
package sg.cymeza.voicechat;

public final class ObjectHashSet<T> {
    public int mask;
    public T[] table;
    /**
     * Size at which add grows the table; for a 16-slot table it is 12.
     */
    public int threshold;
    public int size;

    @SuppressWarnings("unchecked")
    public ObjectHashSet() {
        int tableSize = EncoderUtils.nextPowerOfTwo(16);
        this.mask = tableSize - 1;
        this.threshold = (int) (0.75f * tableSize);
        this.table = (T[]) new Object[tableSize];
    }

    /**
     * The caller passes the slot of the element being removed, plus the mask and table; later
     * entries that the hole would make unreachable are moved into it.
     */
    public final void backshiftRemove(int slot, int mask2, Object[] table2) {
        this.size--;
        while (true) {
            int currentSlot = slot + 1;
            while (true) {
                currentSlot &= mask2;
                Object value = table2[currentSlot];
                if (value == null) {
                    table2[slot] = null;
                    return;
                }
                int hash = value.hashCode() * -1640531527;
                int ideal = (hash ^ hash >>> 16) & mask2;
                // Shift the entry back unless its ideal slot lies cyclically within (slot, currentSlot]
                if (slot <= currentSlot ? slot >= ideal || ideal > currentSlot : slot >= ideal && ideal > currentSlot) {
                    // Example with mask 15: the hole is at 3, and an entry at 5 whose ideal slot
                    // is 3 moves to 3, so slot 5 becomes the new hole.
                    table2[slot] = value;
                    slot = currentSlot;
                    break;
                }
                currentSlot++;
            }
        }
    }

    @SuppressWarnings("unchecked")
    public final void add(Object element) {
        T[] array = this.table;
        int tbl = this.mask;
        int hash = element.hashCode() * -1640531527;
        int idx = (hash ^ hash >>> 16) & tbl;
        T current = array[idx];
        if (current != null) {
            if (current.equals(element)) {
                return;
            }
            while (true) {
                idx = (idx + 1) & tbl;
                T current2 = array[idx];
                if (current2 == null) {
                    break;
                }
                if (current2.equals(element)) {
                    return;
                }
            }
        }
        array[idx] = (T) element;
        int i = this.size + 1;
        this.size = i;
        if (i < this.threshold) {
            return;
        }
        // Rehash every entry into a table of twice the capacity
        T[] oldItems = this.table;
        int oldIndex = oldItems.length;
        int newCapacity = oldIndex << 1;
        int mask3 = newCapacity - 1;
        Object[] newItems = new Object[newCapacity];
        // Walks the old table from its last slot downward, skipping nulls, until all size entries
        // are placed, the new one included.
        for (int remaining = i; remaining != 0; remaining--) {
            Object item;
            do {
                oldIndex--;
                item = oldItems[oldIndex];
            } while (item == null);
            int itemHash = item.hashCode() * -1640531527;
            int idx2 = (itemHash ^ itemHash >>> 16) & mask3;
            while (newItems[idx2] != null) {
                idx2 = (idx2 + 1) & mask3;
            }
            newItems[idx2] = oldItems[oldIndex];
        }
        this.mask = mask3;
        this.threshold = (int) (newCapacity * 0.75f);
        this.table = (T[]) newItems;
    }
}
