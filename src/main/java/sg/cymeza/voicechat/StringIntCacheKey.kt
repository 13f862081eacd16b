/*
 * Cache key made of a source string and an Int variant; size is mutable and plays no part in
 * equality.
 */
package sg.cymeza.voicechat

class StringIntCacheKey(override val source: String, val variant: Int) : CacheKey {
    var size: Long = 0L

    /**
     * The hash is computed once, e.g. source hash 0 and variant 2 give (31+0)*31+2 = 963.
     */
    private val hash: Int = (31 + source.hashCode()) * 31 + variant.hashCode()

    override fun equals(other: Any?): Boolean {
        if (other !is StringIntCacheKey) return false
        return hash == other.hash && variant == other.variant && source == other.source
    }

    override fun hashCode(): Int = hash
}
