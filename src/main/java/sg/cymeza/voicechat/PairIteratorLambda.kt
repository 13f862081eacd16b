/*
 * Yields the entries of a LongKeyHashMap one at a time and returns null when they run out. The
 * slot arrays keep key 0 for empty slots, so a real zero key is flagged by hasZeroKey and its
 * value sits at values[size].
 */
package sg.cymeza.voicechat

import kotlin.jvm.internal.Ref

class PairIteratorLambda<V>(
    private val source: LongKeyHashMap<V?>,
    private val index: Ref.IntRef,
    private val size: Int,
) : Function0<Pair<Long, V?>?> {

    override fun invoke(): Pair<Long, V?>? {
        // Each call first steps past the slot it last returned. With size 4, keys [0,7,0,9] and
        // zero key present, successive calls give 7, 9, then (0, values[4]), then null.
        if (index.element < size) {
            // 跳过空槽
            index.element++
            while (index.element < size) {
                val key = source.keys!![index.element]
                if (key != 0L) {
                    return key to source.values!![index.element]
                }
                index.element++
            }
        }
        if (index.element == size && source.hasZeroKey) {
            // Moving the index past size makes every later call return null.
            index.element++
            return 0L to source.values!![size]
        }
        return null
    }
}
