/*
 * Adapts a java.util.regex Matcher that sits on a match to Kotlin's MatchResult. Value, range and
 * the groups all read the matcher on each access, so they reflect its current state. next() never
 * advances this matcher. It runs the same pattern on a fresh matcher from the following position
 * and wraps that result.
 */
package sg.cymeza.voicechat

import java.util.regex.Matcher
import kotlin.text.MatchGroup
import kotlin.text.MatchGroupCollection
import kotlin.text.MatchResult
import kotlin.collections.asSequence
import kotlin.sequences.map

internal class MatcherMatchResult(private val matcher: Matcher, private val input: CharSequence) : MatchResult {

    override val value: String
        get() = matcher.group()

    override val range: IntRange
        get() = matcher.start() until matcher.end()

    override val groups: MatchGroupCollection = object : AbstractCollection<MatchGroup?>(), MatchGroupCollection {
        override val size: Int get() = matcher.groupCount() + 1

        override fun isEmpty(): Boolean = false

        override fun contains(element: MatchGroup?): Boolean = super.contains(element)

        override fun iterator(): Iterator<MatchGroup?> =
                indices.asSequence().map { this[it] }.iterator()

        override fun get(index: Int): MatchGroup? {
            val range = matcher.start(index) until matcher.end(index)
            // A group that took no part in the match has start -1, so its entry becomes null.
            if (range.start < 0) return null
            return MatchGroup(matcher.group(index), range)
        }
    }

    /**
     * Unlike groups, groupValues turns groups that took no part into empty strings.
     */
    override val groupValues: List<String>
        get() = List(matcher.groupCount() + 1) { matcher.group(it) ?: "" }

    override fun next(): MatcherMatchResult? {
        // An empty match moves one character ahead so the search does not repeat it
        val nextIndex = matcher.end() + if (matcher.end() == matcher.start()) 1 else 0
        if (nextIndex > input.length) return null

        val match = matcher.pattern().matcher(input)
        if (!match.find(nextIndex))
            return null

        return MatcherMatchResult(match, input)
    }
}
