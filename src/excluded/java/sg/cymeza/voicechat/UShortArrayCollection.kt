/*
 * Exposes a ShortArray as a read-only Collection of UShortBox and wraps each short only when it is
 * read. Size, emptiness and membership read the array directly. Iteration goes through
 * ElementIterator, which walks the same array by index.
 */
package sg.cymeza.voicechat

import java.util.NoSuchElementException

class UShortArrayCollection(
        @JvmField val storage: ShortArray
) : Collection<UShortBox> {
    override val size: Int get() = storage.size
    override fun isEmpty(): Boolean = storage.isEmpty()
    override fun contains(element: UShortBox): Boolean {
        return storage.contains(element.value)
    }
    override fun containsAll(elements: Collection<UShortBox>): Boolean {
        // Any element that is not a UShortBox makes the result false, and an empty argument gives
        // true.
        return (elements as Collection<*>).all { it is UShortBox && storage.contains(it.value) }
    }
    override fun iterator(): Iterator<UShortBox> {
        return ElementIterator(storage)
    }
    override fun equals(other: Any?): Boolean {
        return other is UShortArrayCollection && storage == other.storage
    }
    override fun hashCode(): Int = storage.contentHashCode()
    override fun toString(): String = "UShortArray(storage=" + storage.contentToString() + ")"

    class ElementIterator(@JvmField val array: ShortArray) : Iterator<UShortBox> {
        @JvmField
        var index = 0

        override fun hasNext(): Boolean = index < array.size

        override fun next(): UShortBox {
            if (index >= array.size) {
                throw NoSuchElementException(index.toString())
            }
            return UShortBox(array[index++])
        }
    }
}
