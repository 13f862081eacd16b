package sg.cymeza.voicechat

import java.io.IOException
import java.io.InputStream

class InputStreamSource constructor(val stream: InputStream, val timeout: okio.Timeout) : StreamSource {
    override fun close() {
        stream.close();
    }

    override fun timeout(): okio.Timeout {
        return timeout
    }

    @Throws(IOException::class)
    override fun read(sink: Buffer2, byteCount: Long): Long {
        // A zero count returns before the deadline check or any stream access.
        if (byteCount == 0L) return 0L

        require(byteCount >= 0) { "byteCount < 0: $byteCount" }

        try {
            timeout.throwIfReached()
            // At least one free byte is guaranteed in the tail segment.
            val tail: Segment2 = sink.writableSegment(1)
            // The copy is capped at the space left in the 8192-byte segment. Example: limit 8000
            // and byteCount 1000 gives 192.
            val maxToCopy = minOf(byteCount, (8192 - tail.limit).toLong()).toInt()
            val bytesRead: Int = stream.read(tail.data, tail.limit, maxToCopy)
            // At end of stream the sink is left unchanged.
            if (bytesRead == -1) return -1
            tail.limit += bytesRead
            sink.size += bytesRead.toLong()
            return bytesRead.toLong()
        } catch (e: AssertionError) {
            // Only assertion errors approved by shouldWrapAsIOException become IOException; all
            // others propagate.
            if (FileStreams.shouldWrapAsIOException(e)) throw IOException(e);
            throw e
        }
    }

    override fun toString(): String {
        return "source($stream)"
    }
}
