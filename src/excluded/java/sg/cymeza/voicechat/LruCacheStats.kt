/*
 * Keeps hit and miss counters beside a cache and prints them with a whole-percent hit rate.
 */
package sg.cymeza.voicechat

import shark.internal.`LruCache$2`

class LruCacheStats<out K, out V> {
  @JvmField
  val cache = `LruCache$2`(this, 3000, 0.75f, true)
  @JvmField
  var hits: Int = 0
  @JvmField
  var misses: Int = 0

  override fun toString(): String {
    val hitRate = (hits * 100).let { percent ->
      val total = (hits + misses)
      // Integer division truncates, so 2 hits and 1 miss give 200 / 3 = 66, and no lookups give 0.
      if (total == 0) 0 else percent / total
    }
    return String.format("LruCache[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]", 3000, hits, misses, hitRate)
  }

}
