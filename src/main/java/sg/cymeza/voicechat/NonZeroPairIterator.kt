/*
 * Each call returns the next pair with a non-zero key from a LongHashMap's key and value arrays.
 * After the last slot it returns the zero key's value from values[size], if the map has one, and
 * then null.
 */
package sg.cymeza.voicechat

import kotlin.jvm.internal.Ref

class NonZeroPairIterator(
  private val map: LongHashMap,
  val index: Ref.IntRef,
  private val size: Int
) : () -> Pair<Long, Long>?
{
  override fun invoke(): Pair<Long, Long>? {
    if (index.element < size) {
      // The index is incremented before it is read, so it must start at -1 for slot 0 to be
      // visited.
      index.element++
      while (index.element < size) {
        if (map.keys[index.element] == 0L) {
          index.element++
        } else {
          return Pair(map.keys[index.element], map.values[index.element])
        }
      }
    }
    if (index.element == size && map.hasZeroKey) {
      index.element++
      return Pair(0L, map.values[size])
    }
    return null
  }
}
