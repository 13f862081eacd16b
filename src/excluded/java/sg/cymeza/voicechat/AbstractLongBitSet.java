package sg.cymeza.voicechat;

import java.util.Arrays;

/**
 * toString casts this to PrimitiveLongSet, so any other subclass fails with ClassCastException.
 */
public abstract class AbstractLongBitSet implements ItemList3 {

    @Override
    public final String toString() {
        PrimitiveLongSet set = (PrimitiveLongSet) this;
        long[] components = new long[set.size()];
        int count = 0;
        // Zero marks an empty slot in the table, so a stored zero is flagged separately.
        if (set.hasZeroKey)
            components[count++] = 0L;
        long[] k = set.keys;
        // Covers mask + 1 slots. Output follows table order, not sorted order.
        for (int i = 0, m = set.mask; i <= m; i++) {
            long cur = k[i];
            if (cur != 0L)
                components[count++] = cur;
        }
        return Arrays.toString(components);
    }
}
