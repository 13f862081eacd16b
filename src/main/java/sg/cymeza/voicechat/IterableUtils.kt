package sg.cymeza.voicechat

/** Collection helpers: the first n elements, and a set of them. */
object IterableUtils {
    @JvmStatic
    fun <T> take(items: Iterable<T>, n: Int): List<T> = items.take(n)

    @JvmStatic
    fun <T> toSet(items: Iterable<T>): Set<T> = items.toSet()
}
