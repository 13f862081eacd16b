/*
 * Turns a delimiter search into a (text, start index) function. It returns the match index paired
 * with length 1, or null when the search gives a negative index.
 */
package sg.cymeza.voicechat

import kotlin.Pair

internal class AnyOfFinder(val delimiters: CharArray, val ignoreCase: Boolean) : Function2<CharSequence, Int, Pair<Int, Int>?> {
    override fun invoke(p1: CharSequence, p2: Int): Pair<Int, Int>? {
        return findAnyOf(p1, p2)
    }

    fun findAnyOf(receiver: CharSequence, startIndex: Int): Pair<Int, Int>? {
        val s = StringUtils2.findAnyOf(startIndex, receiver, ignoreCase, delimiters)
        if (s < 0) {
            return null
        }
        return Pair(s, 1)
    }
}
