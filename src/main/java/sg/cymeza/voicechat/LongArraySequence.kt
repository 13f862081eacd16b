/*
 * Exposes a LongArray as a Sequence that can be iterated repeatedly.
 */
package sg.cymeza.voicechat

class LongArraySequence(
    val values: LongArray
) : Sequence<Long> {

    override fun iterator(): Iterator<Long> {
        return values.iterator()
    }
}
