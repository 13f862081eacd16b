/*
 * Holds one chunk of a byte buffer: the readable bytes lie between pos and limit in data, and the
 * chunk links into a ring with others through next and prev. share() makes a second read-only view
 * over the same array and marks this segment as shared, which stops writeTo from compacting it.
 * writeTo moves bytes from this segment's read position into another segment's free space and
 * advances this.pos. push splices a segment in right after this one, and pop unlinks this one.
 */
package sg.cymeza.voicechat

internal class BufferSegment {
    internal val data: ByteArray
    internal var pos = 0
    internal var limit = 0
    /**
     * Set once another segment views the same array, so the bytes before pos must not be
     * overwritten by compaction.
     */
    internal var shared = false
    /**
     * Only owner segments may be written into; writeTo rejects a sink whose owner is false.
     */
    internal val owner: Boolean
    /**
     * Both links are null while the segment is outside a ring.
     */
    internal var next: BufferSegment?
    internal var prev: BufferSegment?

    internal constructor() {
        this.data = ByteArray(8192)
        this.owner = true
        this.next = null
        this.prev = null
    }

    internal constructor(
        data: ByteArray,
        pos: Int,
        limit: Int,
        shared: Boolean,
        owner: Boolean
    ) {
        this.next = null
        this.prev = null
        this.data = data
        this.pos = pos
        this.limit = limit
        this.shared = shared
        this.owner = owner
    }

    internal fun writeTo(sink: BufferSegment, byteCount: Int) {
        if (!sink.owner) {
            throw IllegalStateException("only owner can write")
        } else {
            val segmentSize = 8192

            // Compaction example: with sink pos 100, limit 8000 and byteCount 200, 8200 exceeds
            // 8192, so the 7900 live bytes move to the front, limit becomes 7900 and the write
            // ends at 8100.
            if (sink.limit + byteCount > segmentSize) {
                if (sink.shared) {
                    throw IllegalArgumentException()
                }

                // This checks whether there is still no room even after the consumed prefix is
                // reclaimed.
                if (sink.limit + byteCount - sink.pos > segmentSize) {
                    throw IllegalArgumentException()
                }

                ByteArrayUtils.copyBytes(
                    sink.pos,
                    0,
                    sink.limit - sink.pos,
                    sink.data,
                    sink.data
                )

                sink.limit -= sink.pos
                sink.pos = 0
            }

            ByteArrayUtils.copyBytes(this.pos, sink.limit, byteCount, this.data, sink.data)
            sink.limit += byteCount
            this.pos += byteCount
        }
    }

    internal fun share(): BufferSegment {
        this.shared = true
        return BufferSegment(this.data, this.pos, this.limit, true, false)
    }

    internal fun push(segment: BufferSegment) {
        segment.prev = this
        segment.next = this.next
        // This requires this segment to already be in a ring, because a null next throws here.
        this.next!!.prev = segment
        this.next = segment
    }

    internal fun pop(): BufferSegment? {
        var result = this.next
        // This returns the following segment, or null when this was the ring's only member.
        if (result == this) {
            result = null
        }

        this.prev!!.next = this.next
        this.next!!.prev = this.prev
        this.next = null
        this.prev = null
        return result
    }
}
