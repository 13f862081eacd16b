/*
 * Parses a line's first regex match as an Int, giving 0 if nothing matches or the match is not
 * numeric.
 */
package sg.cymeza.voicechat

class LineIntParser(private val regex: Regex) : (String) -> Int {
    override fun invoke(line: String): Int {
        return regex.find(line)?.value?.toIntOrNull() ?: 0
    }
}
