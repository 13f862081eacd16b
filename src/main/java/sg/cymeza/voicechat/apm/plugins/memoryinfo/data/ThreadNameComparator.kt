/*
 * Orders threads by name through StringCompare; the critical memory event uses it to sort its
 * thread list.
 */
package sg.cymeza.voicechat.apm.plugins.memoryinfo.data

import java.util.Comparator
import sg.cymeza.voicechat.StringCompare

internal class ThreadNameComparator : Comparator<Thread> {
    override fun compare(o1: Thread, o2: Thread): Int {
        return StringCompare.compare(o1.name, o2.name)
    }
}
