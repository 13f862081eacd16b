package sg.cymeza.voicechat

/** Size hints for collections being copied. */
object CollectionSizeUtils {
    /** The collection's size, or 10 when the iterable is not a collection. */
    @JvmStatic
    fun size2(iterable: Iterable<*>): Int = if (iterable is Collection<*>) iterable.size else 10
}
