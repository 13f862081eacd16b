/*
 * Function that reads a value from an IntIntHashMap by linear probing, returning 0 for absent
 * keys.
 */
package sg.cymeza.voicechat

class IntLookup (val table: IntIntHashMap) : kotlin.jvm.functions.Function1<Int, Int> {

    override fun invoke(key: Int): Int {

        // Zero marks empty slots, so key 0 is kept apart at index mask + 1.
        if (key == 0) {
            return if (table.hasZeroKey) table.values[table.mask + 1] else 0
        }

        val keys = this.table.keys
        val mask = this.table.mask
        var hash = this.table.hash(key) and mask

        // Probing wraps with the mask; an empty slot means the key is absent.
        while (keys[hash].also { currentKey -> if (currentKey == 0) return  0 } != key) {
            hash = hash + 1 and mask
        }

        return this.table.values[hash]
    }
}
