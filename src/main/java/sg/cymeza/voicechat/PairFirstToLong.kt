/*
 * Converts a pair's first element, which must be a Number, to Long.
 */
package sg.cymeza.voicechat

object PairFirstToLong : Function1<Pair<*, *>, Long> {
    override fun invoke(it: Pair<*, *>): Long = (it.first as Number).toLong()
}
