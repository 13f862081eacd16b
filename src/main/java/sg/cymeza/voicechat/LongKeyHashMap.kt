/*
 * Holds open-addressing storage for long keys. It uses parallel keys and values arrays, a mask for
 * slot indexing, a threshold of 0.75 of capacity, and linear probing from a multiplicative hash.
 * resize allocates and installs empty arrays and resets mask and threshold. reinsertAll then
 * copies an old key array's entries into them.
 */
package sg.cymeza.voicechat

import java.util.Locale
import kotlin.math.ceil
import kotlin.math.min

/*
 * A custom map for the specific use case of map long keys to different boxed values
 */

class LongKeyHashMap<T> {
    var hasZeroKey = false
    var threshold = 0
    var mask = 0
    var size = 0

    var values: Array<T>? = null

    var keys: LongArray? = null

    /**
     * Call this on the old key array with the old values after resize has installed the new
     * arrays. The final extra slot is copied straight across. Every other non-zero key is
     * rehashed, because 0 marks an empty slot.
     */
    fun LongArray.reinsertAll(old: Array<T>) {
        val keys = this@LongKeyHashMap.keys!!
        val values = this@LongKeyHashMap.values!!
        val mask = this@LongKeyHashMap.mask
        var i = this.size - 1
        keys[keys.size - 1] = this[i]
        values[values.size - 1] = old[i]

        while (--i >= 0) {
            val value = this.get(i)
            if (value != 0L) {
                // Multiplies, folds the high 32 bits into the low, then masks to a slot index.
                val doubled = -7046029254386353131L * value
                var slot = (doubled xor (doubled ushr 32)).toInt() and mask
                // linear probing until a free slot is found
                while (keys[slot] != 0L) {
                    slot = (slot + 1) and mask
                }
                keys.set(slot, value)
                values.set(slot, old[i])
            }
        }
    }

    /**
     * Assumes next is a power of two so that mask = next - 1 acts as a modulo. For example, next
     * 16 gives 17-slot arrays, mask 15 and threshold min(15, 12) = 12.
     */
    fun resize(next: Int) {
        val previousKeys = keys
        val previousValues = values
        try {
            keys = LongArray(next + 1)
            values = arrayOfNulls<Any>(next + 1) as Array<T>
        } catch (oome: OutOfMemoryError) {
            // On allocation failure the old arrays are restored, and mask and threshold are not
            // yet touched, so the map is unchanged when the exception is raised.
            this.keys = previousKeys
            this.values = previousValues
            val description = String.format(
                Locale.ROOT, "Not enough memory to allocate buffers for rehashing: %,d -> %,d",
                mask + 1, next
            )
            throw RuntimeException(description, oome)
        }

        threshold = min(next - 1, ceil(next.times(0.75)).toInt())
        mask = next - 1
    }
}
