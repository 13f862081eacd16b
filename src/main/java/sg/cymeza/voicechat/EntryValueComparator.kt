package sg.cymeza.voicechat

import java.util.Comparator

// Sorts map entries by their numeric value, largest first
object EntryValueComparator : Comparator<MutableMap.MutableEntry<*, *>> {
    override fun compare(o1: MutableMap.MutableEntry<*, *>, o2: MutableMap.MutableEntry<*, *>): Int {
        // Values must be Numbers; toInt truncates, so 2.9 and 2.1 compare equal.
        val value1 = (o1.value as Number).toInt()
        val value2 = (o2.value as Number).toInt()
        return value2.compareTo(value1)
    }
}
