/*
 * A sealed set of identifier kinds, each reducing to a single Long through value(). The three pair
 * variants return only first, so two pairs with different second values yield the same value.
 */
package sg.cymeza.voicechat

import shark.PrimitiveType

sealed class Identifier {
    abstract fun value(): Long

    class PrimitiveId(val id: Long, type: PrimitiveType) : Identifier() {
        /**
         * The enum ordinal is stored as a byte, so the stored value follows the order of
         * PrimitiveType's constants.
         */
        val type: Byte = type.ordinal.toByte()
        override fun value() = id
    }

    class LongPairA(val first: Long, val second: Long) : Identifier() {
        override fun value() = first
    }

    class LongPairB(val first: Long, val second: Long) : Identifier() {
        override fun value() = first
    }

    class LongPairC(val first: Long, val second: Long) : Identifier() {
        override fun value() = first
    }
}
