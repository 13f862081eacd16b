/*
 * Wraps a Byte and compares and prints it as 0 to 255 by masking with 0xff. For example, byte -1
 * prints 255 and sorts above 127.
 */
package sg.cymeza.voicechat

@JvmInline
value class UnsignedByte(val value: Byte) : Comparable<UnsignedByte> {
    override fun compareTo(other: UnsignedByte): Int {
        return (value.toInt() and 0xff).compareTo(other.value.toInt() and 0xff)
    }

    override fun toString(): String {
        return (value.toInt() and 0xff).toString()
    }

    companion object
}
