/*
 * Replaces every regex match in a thread's name with two asterisks.
 */
package sg.cymeza.voicechat

class ThreadNameMasker(private val regex: Regex) : Function1<Thread, String> {
    override fun invoke(thread: Thread): String {
        return regex.replace(thread.name, "**")
    }
}
