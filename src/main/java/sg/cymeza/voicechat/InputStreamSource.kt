package sg.cymeza.voicechat

import java.io.IOException
import java.io.InputStream

/** An okio source that reads from an input stream, checking its timeout before each read. */
class InputStreamSource constructor(val stream: InputStream, val timeout: okio.Timeout) : okio.Source {
    override fun close() {
        stream.close()
    }

    override fun timeout(): okio.Timeout {
        return timeout
    }

    @Throws(IOException::class)
    override fun read(sink: okio.Buffer, byteCount: Long): Long {
        // A zero count returns before the deadline check or any stream access.
        if (byteCount == 0L) return 0L

        require(byteCount >= 0) { "byteCount < 0: $byteCount" }

        try {
            timeout.throwIfReached()
            // At most one segment (8192 bytes) is read per call.
            val buffer = ByteArray(minOf(byteCount, 8192L).toInt())
            val bytesRead: Int = stream.read(buffer, 0, buffer.size)
            // At end of stream the sink is left unchanged.
            if (bytesRead == -1) return -1
            sink.write(buffer, 0, bytesRead)
            return bytesRead.toLong()
        } catch (e: AssertionError) {
            // Android's "getsockname failed" assertion is an I/O failure; all others propagate.
            if (e.cause != null && e.message?.contains("getsockname failed") == true) throw IOException(e)
            throw e
        }
    }

    override fun toString(): String {
        return "source($stream)"
    }
}
