/*
 * Reads fixed-width integers from a slice of a byte array that starts at offset, keeping a cursor
 * in position that each read advances by its width. Every read is checked against the slice length
 * before any bytes are read.
 */
package sg.cymeza.voicechat

class ByteReader(
    private val buffer: ByteArray,
    private val offset: Int,
    length: Int,
    private val bigEndian: Boolean
) {
    var position = 0
    private val limit: Int = length - 1

    /**
     * Builds the value most significant byte first, so for i = 3 and bytes 01 02 03 the result is
     * 0x010203.
     */
    fun readLongBytes(i: Int): Long {
        val index = position
        position += i
        checkIndex(index, i)
        var result: Long = 0
        var pos = offset + index
        var shift = 8 * (i - 1)
        while (shift >= 8) {
            result = result or (buffer[pos].toLong() and 0xFF shl shift)
            shift -= 8
            ++pos
        }
        return result or (buffer[pos].toLong() and 0xFF)
    }

    fun readInt(): Int {
        val index = position
        position += 4
        checkIndex(index, 4)
        return ZlibCompressUtil.readInt(offset + index, buffer)
    }

    fun readLong(): Long {
        return if (bigEndian) {
            val index = position
            position += 8
            checkIndex(index, 8)
            ZlibCompressUtil.readLong(offset + index, buffer)
        } else {
            readInt().toLong()
        }
    }

    private fun checkIndex(index: Int, length: Int) {
        // Valid start indexes run from 0 to length minus width, so with length 10 and width 4 the
        // last one is 6.
        require(!(index < 0 || index > limit - (length - 1))) { "Index $index should be between 0 and ${(limit - (length - 1))}" }
    }
}
