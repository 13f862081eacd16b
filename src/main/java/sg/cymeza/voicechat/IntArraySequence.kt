/*
 * Wraps an int array as a Sequence that restarts from the first element on every iteration.
 */
package sg.cymeza.voicechat

class IntArraySequence(val values: IntArray) : Sequence<Int> {
    override fun iterator(): Iterator<Int> {
        return values.iterator()
    }
}
