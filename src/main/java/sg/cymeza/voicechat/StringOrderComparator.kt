/*
 * Orders values by casting both to String for StringCompare.compareStrings.
 */
package sg.cymeza.voicechat

import java.util.Comparator

class StringOrderComparator<T> : Comparator<T>
{
    override fun compare(lhs: T, rhs: T): Int = StringCompare.compareStrings(lhs as String, rhs as String)
}
