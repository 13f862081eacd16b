package sg.cymeza.voicechat

/** Index mapping for a list shown in reverse order over another list of the same size. */
object ReversedIndices {
    /** The backing index of the element at [index] of the reversed view. */
    @JvmStatic
    fun toElementIndex(index: Int, list: List<*>): Int {
        if (index !in 0 until list.size) {
            throw IndexOutOfBoundsException("Element index $index must be in range [0, ${list.size - 1}].")
        }
        return list.size - 1 - index
    }

    /** The backing insertion position for inserting at [index] of the reversed view. */
    @JvmStatic
    fun toPositionIndex(index: Int, list: List<*>): Int {
        if (index !in 0..list.size) {
            throw IndexOutOfBoundsException("Position index $index must be in range [0, ${list.size}].")
        }
        return list.size - index
    }
}
