/*
 * Wraps a Long whose bits are compared and printed as an unsigned 64-bit number.
 */
package sg.cymeza.voicechat

@JvmInline
value class UnsignedLong(val value: Long) : Comparable<UnsignedLong> {
    /**
     * Flipping the sign bit maps unsigned order onto signed order.
     */
    override fun compareTo(other: UnsignedLong): Int =
        (value xor Long.MIN_VALUE).compareTo(other.value xor Long.MIN_VALUE)

    override fun toString(): String {
        if (value >= 0) return value.toString(10)

        // Halving with an unsigned shift keeps the quotient estimate positive; the remainder may
        // then reach 10 to 19, which carries one into the quotient.
        val quotient = (value.ushr(1) / 10L) shl 1
        val remainder = value - quotient * 10L
        val quotientStr = if (remainder >= 10L) (quotient + 1L).toString(10) else quotient.toString(10)
        val remainderStr = if (remainder >= 10L) (remainder - 10L).toString(10) else remainder.toString(10)
        return quotientStr + remainderStr
    }
}
