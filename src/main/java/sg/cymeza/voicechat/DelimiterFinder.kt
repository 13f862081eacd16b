/*
 * Finds the earliest position, at or after a start index, where any of several delimiters occurs.
 * It returns that position with the matched delimiter's length, or null if none is found. The
 * class is itself a function, so it can be passed where a (CharSequence, Int) lookup is expected.
 * With exactly one delimiter and case-sensitive matching it uses an indexOf search. Otherwise it
 * tries every position in turn.
 */
package sg.cymeza.voicechat

internal class DelimiterFinder(
    val delimiters: List<String>,
    val ignoreCase: Boolean
) : (CharSequence, Int) -> Pair<Int, Int>? {
    override fun invoke(sequence: CharSequence, startIndex: Int): Pair<Int, Int>? {
        return findDelimiterPair(sequence, startIndex)
    }

    fun findDelimiterPair(sequence: CharSequence, startIndex: Int): Pair<Int, Int>? {
        var adjustedStartIndex = startIndex
        // The scan path handles case-insensitive matching and any delimiter count other than one.
        // With an empty list it matches nothing and returns null.
        if (ignoreCase || delimiters.size != 1) {
            val isString = sequence is String
            // A negative start is clamped to 0, and positions run up to and including the sequence
            // length.
            var currentIndex = if (startIndex < 0) 0 else startIndex
            val step = 1
            val endIndex = sequence.length
            
            if (isString) {
                val string = sequence as String
                if (if (step > 0) (currentIndex <= endIndex) else (currentIndex >= endIndex)) {
                    while (true) {
                        // If several delimiters match at one position, the first in list order
                        // wins. For example, ["ab", "a"] searched in "abc" from 0 gives (0, 2).
                        val matchedDelimiter = delimiters.firstOrNull { 
                            StringUtils.regionMatches(it, 0, currentIndex, string, it.length, ignoreCase) 
                        }
                        if (matchedDelimiter != null) return Pair(currentIndex, matchedDelimiter.length)
                        if (currentIndex == endIndex) break
                        currentIndex += step
                    }
                }
            } else {
                val charSequence = sequence
                if (if (step > 0) (currentIndex <= endIndex) else (currentIndex >= endIndex)) {
                    while (true) {
                        val matchedDelimiter = delimiters.firstOrNull { 
                            StringUtils2.regionMatchesImpl(it, 0, charSequence, currentIndex, it.length, ignoreCase) 
                        }
                        if (matchedDelimiter != null) return Pair(currentIndex, matchedDelimiter.length)
                        if (currentIndex == endIndex) break
                        currentIndex += step
                    }
                }
            }
            return null
        } else {
            val singleDelimiter = when (delimiters.size) {
                0 -> throw NoSuchElementException("List is empty.")
                1 -> delimiters[0]
                else -> throw IllegalArgumentException("List has more than one element.")
            }
            
            val index = StringUtils2.indexOf(sequence, singleDelimiter, adjustedStartIndex, false, 4)
            
            // A negative index means not found and becomes null.
            if (index < 0) return null
            
            return Pair(index, singleDelimiter.length)
        }
    }
}
