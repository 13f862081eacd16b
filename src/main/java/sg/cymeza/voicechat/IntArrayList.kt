/*
 * Presents an IntArray as a read-only List<Int> without copying it. Because the list holds the
 * array itself, any later change to the array shows through the list. Every lookup works directly
 * on the array. RandomAccess tells callers that indexed access is cheap, and an out-of-range get
 * throws the array's index exception.
 */
package sg.cymeza.voicechat

import java.util.RandomAccess

class IntArrayList(private val values: IntArray) : AbstractList<Int>(), RandomAccess {
    override fun contains(element: Int): Boolean = values.contains(element)
    override fun get(index: Int): Int = values[index]
    override fun indexOf(element: Int): Int = values.indexOf(element)
    override val size: Int get() = values.size
    override fun isEmpty(): Boolean = values.isEmpty()
    override fun lastIndexOf(element: Int): Int = values.lastIndexOf(element)
}
