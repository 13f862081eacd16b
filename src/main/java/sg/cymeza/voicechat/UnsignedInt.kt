/*
 * Wraps an Int that is read as an unsigned 32-bit value. Comparison and toString treat the bits as
 * 0 to 4294967295, while equals and hashCode use the raw Int.
 */
package sg.cymeza.voicechat

public class UnsignedInt : Comparable<UnsignedInt> {
    /**
     * Flipping the sign bit maps unsigned order onto signed order. -1 (4294967295) becomes
     * Int.MAX_VALUE and 0 becomes Int.MIN_VALUE, so -1 compares above 0.
     */
    override public fun compareTo(other: UnsignedInt) =
        (this.value xor Integer.MIN_VALUE.toInt()).compareTo(other.value xor Integer.MIN_VALUE.toInt())

    val value: Int

    constructor(v: Int) {
        this.value = v
    }

    override fun equals(other: Any?): Boolean {
        return if (other is UnsignedInt) {
            this.value == (other.value)
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return value
    }

    override fun toString(): String {
        return toUnsignedString(value)
    }

    companion object {
        @JvmStatic
        fun toUnsignedString(value: Int): String = (value.toLong() and 0xffffffffL).toString()
    }
}
