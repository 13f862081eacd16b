/*
 * Lets a LongArray be iterated as Iterable<Long>, boxing each value.
 */
package sg.cymeza.voicechat

class LongArrayIterable(@JvmField val values: LongArray) : Iterable<Long> {

    override fun iterator(): Iterator<Long> {
        return values.iterator()
    }
}
