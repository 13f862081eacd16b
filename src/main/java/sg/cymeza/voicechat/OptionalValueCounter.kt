/*
 * Weighs a memory cache entry by passing its held value to the wrapped weigher; an entry whose
 * value.get() returns null weighs 0.
 */
package sg.cymeza.voicechat

class OptionalValueCounter(weigher: com.opensource.svgaplayer.control.BitmapWeigher) : ToIntMapper<MemoryCache.CacheEntry<Any>> {

    @Suppress("UNCHECKED_CAST")
    @JvmField
    val delegate: ToIntMapper<Any> = weigher as ToIntMapper<Any>

    override fun score(entry: MemoryCache.CacheEntry<Any>): Int {
        val value = entry.value.get()
        if (value == null) {
            return 0
        }
        return delegate.score(value)
    }
}
