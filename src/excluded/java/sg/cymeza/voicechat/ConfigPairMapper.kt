/*
 * Maps a pair of number and ConfigValue to a Long key and a ConfigNode.Entry resolved against the
 * owner's source.
 */
package sg.cymeza.voicechat

import kotlin.Pair

class ConfigPairMapper(private val owner: ConfigHolder) : Function1<Pair<Number, ConfigValue>, Pair<Long, ConfigNode.Entry>> {
    override fun invoke(p1: Pair<Number, ConfigValue>): Pair<Long, ConfigNode.Entry> {
        // toLong drops any fraction, so a key of 3.9 becomes 3.
        val first = p1.first.toLong()
        val second = p1.second
        return first to ConfigNode.Entry(second.resolve(owner.source), second.meta())
    }
}
