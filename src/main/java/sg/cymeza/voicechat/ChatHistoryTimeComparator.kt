/*
 * Sorts ChatHistory entries by their `time` using StringCompare; any other element type throws
 * ClassCastException.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.imchat.report.model.data.ChatHistory

class ChatHistoryTimeComparator<T> : Comparator<T> {

    override fun compare(a: T, b: T): Int {
        val timeA = (a as ChatHistory).time
        val timeB = (b as ChatHistory).time
        return StringCompare.compareValues(timeA, timeB)
    }
}
