package sg.cymeza.voicechat

/** Sets the elements in [fromIndex, toIndex) to null. */
fun <T> Array<T>.fill(fromIndex: Int, toIndex: Int) {
    java.util.Arrays.fill(this, fromIndex, toIndex, null)
}

/**
 * Arrays.copyOfRange alone pads with nulls past the end, so a toIndex past the size throws first.
 */
fun <T> copyOfRange2(fromIndex: Int, toIndex: Int, array: Array<T>): Array<T> {
    if (toIndex > array.size) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size (${array.size}).")
    }
    return java.util.Arrays.copyOfRange(array, fromIndex, toIndex)
}

fun <T> Array<out T>.copyInto(destinationOffset: Int, destination: Array<T>, startIndex: Int, endIndex: Int) {
    // Copies endIndex - startIndex elements. Note that destinationOffset comes before the
    // destination here, unlike System.arraycopy.
    System.arraycopy(this, startIndex, destination, destinationOffset, endIndex - startIndex)
}

fun <T> Array<out T>.asList2(): List<T> {
    // The list is backed by the array, so writes through either show in both.
    return this.asList()
}
