package sg.cymeza.voicechat

import java.util.Collections

/** In-place stable sorting of mutable lists by a comparator. */
object ListSorter {
    @JvmStatic
    fun <T> sort(list: MutableList<T>, comparator: Comparator<in T>) {
        if (list.size > 1) {
            Collections.sort(list, comparator)
        }
    }

    @JvmStatic
    fun <T> sortWith(list: MutableList<T>, comparator: Comparator<in T>) {
        sort(list, comparator)
    }
}
