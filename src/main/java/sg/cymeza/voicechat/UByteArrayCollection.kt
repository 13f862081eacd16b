/*
 * Read-only collection view over a byte array that hands out each byte wrapped in an UnsignedByte.
 * Every mutating method, including the iterator's remove, throws UnsupportedOperationException.
 * Lookups scan the array from the start, and iteration walks it by index, so later writes to the
 * array show through.
 */
package sg.cymeza.voicechat

class UByteArrayCollection(val storage: ByteArray) : MutableCollection<UnsignedByte> {
    public override val size: Int
        get() = storage.size

    public override fun add(element: UnsignedByte): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    public override fun addAll(elements: Collection<UnsignedByte>): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    public override fun clear(): Unit {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    public override fun contains(element: UnsignedByte): Boolean {
        // Matches by the wrapped raw byte value.
        return storage.indexOf(element.value) >= 0
    }

    public override fun containsAll(elements: Collection<UnsignedByte>): Boolean {
        // Any element that is not an UnsignedByte makes the result false, and an empty argument
        // gives true.
        return (elements as Collection<*>).all { it is UnsignedByte && storage.indexOf(it.value) >= 0 }
    }

    public override fun equals(other: Any?): Boolean {
        // Arrays compare by identity here, so two views are equal only when they share one array
        // instance; the content hash below still agrees with that.
        return other is UByteArrayCollection && this.storage == other.storage
    }

    public override fun hashCode(): Int {
        return storage.contentHashCode()
    }

    public override fun isEmpty(): Boolean {
        return this.storage.isEmpty()
    }

    public override fun iterator(): MutableIterator<UnsignedByte> {
        return UByteArrayIterator(storage)
    }

    public override fun remove(element: UnsignedByte): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    public override fun removeAll(elements: Collection<UnsignedByte>): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    public override fun retainAll(elements: Collection<UnsignedByte>): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    public override fun toString(): String {
        return "UByteArray(storage=${storage.contentToString()})"
    }

    class UByteArrayIterator(val storage: ByteArray) : MutableIterator<UnsignedByte> {
        var index = 0
        public override fun hasNext() = index < storage.size
        public override fun next(): UnsignedByte {
            // Reading past the end throws with the failing index as the message.
            if (index >= storage.size) throw NoSuchElementException(index.toString())
            // Returns the byte at the current index, then advances the index.
            return UnsignedByte(storage[index++])
        }

        public override fun remove() {
            throw UnsupportedOperationException("Operation is not supported for read-only collection")
        }
    }
}
