/*
 * Returns 200 for every input string and ignores its argument.
 */
package sg.cymeza.voicechat

class DelayProvider : Function1<String, Long> {
    override fun invoke(p1: String): Long {
        return 200L
    }
}
