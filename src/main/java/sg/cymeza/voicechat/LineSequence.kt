/*
 * Exposes the lines of a BufferedReader as a lazy Sequence that reads one line ahead.
 */
package sg.cymeza.voicechat

import java.io.BufferedReader

class LineSequence(val reader: BufferedReader) : Sequence<String> {
    /**
     * Every iterator shares the same reader, so a second pass continues where the first one
     * stopped.
     */
    override fun iterator(): Iterator<String> = object : Iterator<String> {
        var nextLine: String? = null
        var done = false

        // A line is read only when none is buffered. Once readLine returns null, done stops any
        // further reads.
        override fun hasNext(): Boolean {
            if (nextLine == null && !done) {
                val line = reader.readLine()
                if (line == null) {
                    done = true
                } else {
                    nextLine = line
                }
            }
            return nextLine != null
        }

        override fun next(): String {
            if (!hasNext()) throw NoSuchElementException()
            val result = nextLine
            nextLine = null
            return result!!
        }
    }
}
