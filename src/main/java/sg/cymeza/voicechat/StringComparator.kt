/*
 * Compares two values as Strings through StringCompare; a non-String argument throws
 * ClassCastException.
 */
package sg.cymeza.voicechat

import java.util.Comparator

class StringComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int =
        run {
            val s1: String = a as String
            val s2: String = b as String
            StringCompare.compare(s1, s2)
        }
}
