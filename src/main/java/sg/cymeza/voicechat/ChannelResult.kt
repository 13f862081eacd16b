/*
 * Holds a channel operation's outcome in holder, which is either a plain value or a Failed marker.
 * Equality and hashing go only by holder. valueToString prints a Closed holder as Closed(cause)
 * and anything else, including a bare Failed, as Value(...).
 */
package sg.cymeza.voicechat

/**
 * Result of a channel operation: a plain value, or a [Failed] marker
 * which may be [Closed] with a cause.
 */
public class ChannelResult<out T>(public val holder: Any?) {

    override fun equals(other: Any?): Boolean = other is ChannelResult<*> && holder == other.holder

    override fun hashCode(): Int = holder?.hashCode() ?: 0

    override fun toString(): String = valueToString(holder)

    public open class Failed {
        override fun toString(): String = "Failed"
    }

    public class Closed(public val cause: Throwable?) : Failed() {
        override fun equals(other: Any?): Boolean = other is Closed && cause == other.cause

        /**
         * A null cause hashes to 0 through Kotlin's nullable hashCode.
         */
        override fun hashCode(): Int = cause.hashCode()

        override fun toString(): String = "Closed($cause)"
    }

    public companion object {
        @JvmField
        public val FAILED_VALUE: Failed = Failed()

        @JvmStatic
        public fun valueToString(holder: Any?): String = when {
            holder is Closed -> holder.toString()
            else -> "Value($holder)"
        }
    }

}
