package sg.cymeza.voicechat

import java.util.Locale
import kotlin.math.ceil
import kotlin.math.min

class LongHashMap {
    // Parallel arrays: keys and values. A zero key marks an empty slot.
    var values: LongArray = LongArray(0)
    var keys  : LongArray = LongArray(0)

    // Slot positions are the scrambled key masked by this value (capacity - 1).
    var mask: Int = 0

    // Resize threshold: 75% of the capacity, at most capacity - 1.
    var threshold: Int = 0

    var size: Int = 0

    // Use a special element in the hash tables storing the zero key.
    var hasZeroKey: Boolean = false

    /**
     * newSize must be a power of two so that newSize - 1 works as a mask. One extra slot at the
     * end holds the zero key's entry.
     */
    fun resize(newSize: Int) {
        val oldKeys    = keys
        val oldValues  = values

        try {
            keys = LongArray(newSize + 1)
            values = LongArray(newSize + 1)
        } catch (e: OutOfMemoryError) {
            keys   = oldKeys
            values = oldValues
            throw RuntimeException(
                String.format(
                    Locale.ROOT,
                    "Not enough memory to allocate buffers for rehashing: %,d -> %,d",
                    mask + 1,
                    newSize
                ),
                e
            )
        }

        // For 16 slots this is min(15, 12) = 12. For 1 slot it is min(0, 1) = 0.
        threshold = min(newSize - 1, ceil(newSize * 0.75).toInt())
        mask = newSize - 1
    }

    /**
     * resize must run first. oldKeys must be non-empty, and the new table must keep a free slot or
     * the probe loop never ends.
     */
    fun insertAll(oldKeys: LongArray, oldValues: LongArray) {
        val newKeys    = keys
        val newValues  = values
        val newMask    = mask

        var i = oldKeys.size - 1

        // The last slot holds the entry of the zero key; copy it separately.
        newKeys[newKeys.size - 1]    = oldKeys[i]
        newValues[newValues.size - 1]  = oldValues[i]
        i--

        while (i >= 0) {
            val k = oldKeys[i]
            if (k != 0L) {
                // Scramble the key (golden-ratio multiply, then fold the high half) to pick a slot.
                val h = k * -7046029254386353131L
                var slot = (h xor (h ushr 32)).toInt() and newMask
                while (newKeys[slot] != 0L) {
                    slot = (slot + 1) and newMask
                }
                newKeys[slot]  = k
                newValues[slot]  = oldValues[i]
            }
            i--
        }
    }

    fun get(key: Long): Long {
        if (key != 0L) {
            val keys    = keys
            val h       = key * -7046029254386353131L
            var slot    = (h xor (h ushr 32)).toInt() and mask
            var current = keys[slot]

            // Linear probing until an empty slot is reached.
            while (current != 0L) {
                if (current == key) {
                    return values[slot]
                }
                slot = (slot + 1) and mask
                current = keys[slot]
            }
        } else if (hasZeroKey) {
            return values[mask + 1]
        }

        // A missing key throws instead of returning a default, so callers must know the key
        // exists.
        throw IllegalArgumentException("Unknown key $key")
    }
}
