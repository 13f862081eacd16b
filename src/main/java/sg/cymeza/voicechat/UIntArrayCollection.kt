/*
 * A read-only collection over an IntArray that exposes each stored int as an UnsignedInt. Lookups
 * compare the raw int values, and iteration wraps each element in order.
 */
package sg.cymeza.voicechat

data class UIntArrayCollection(
    private val storage: IntArray
) : Collection<UnsignedInt> {

    override val size: Int
        get() = storage.size

    override fun contains(element: UnsignedInt): Boolean {
        val elementI = element.value
        return storage.any { it == elementI }
    }

    override fun containsAll(elements: Collection<UnsignedInt>): Boolean {
        // The cast lets elements that are not UnsignedInt through, and those make the result
        // false. An empty input gives true.
        return (elements as Collection<Any?>).all {
            it is UnsignedInt && storage.any { item -> item == it.value }
        }
    }

    override fun isEmpty(): Boolean = storage.isEmpty()

    override fun iterator(): Iterator<UnsignedInt> {
        return UIntArrayIterator(storage)
    }

    override fun toString(): String = "UIntArray(storage=" + storage.contentToString() + ")"

    class UIntArrayIterator(
        private val array: IntArray
    ) : Iterator<UnsignedInt> {

        private var index = 0

        override fun hasNext(): Boolean = index < array.size

        override fun next(): UnsignedInt {
            // Past the end it throws, naming the index, as the Iterator contract requires.
            if (index >= array.size) {
                throw NoSuchElementException(index.toString())
            }
            val value = array[index]
            index++
            return UnsignedInt(value)
        }
    }
}
