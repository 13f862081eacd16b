/*
 * Wraps a DataSink so that each write, flush and close runs between timeout.enter() and
 * timeout.exit(), with IOExceptions passed through timeout.exitWithCause before being rethrown. A
 * write is split into chunks built from whole segments at the head of the source buffer, and each
 * chunk is timed on its own. A chunk that succeeds ends with exit(true), and any Throwable ends it
 * with exit(false).
 */
package sg.cymeza.voicechat

import java.io.IOException

class TimeoutSink(
    @JvmField val timeout: Timeout,
    @JvmField val sink: DataSink,
) : DataSink {
    override fun write(
        source: Buffer,
        byteCount: Long,
    ) {
        require(source.size, 0L, byteCount)
        var remaining = byteCount
        while (remaining > 0L) {
            // Collect whole segments until 64 KiB or the remaining count is reached
            var toWrite = 0L
            var s = source.head!!
            // A chunk may pass 64 KiB by part of a segment. With 8192-byte segments it stops at
            // 65536 after eight. With 10000 bytes left, the second segment brings the sum to
            // 16384, so it is cut back to 10000.
            while (toWrite < 65536L) {
                toWrite += (s.limit - s.pos).toLong()
                if (toWrite >= remaining) {
                    toWrite = remaining
                    break
                }
                // The non-null assertion relies on the source holding at least the remaining byte
                // count.
                s = s.next!!
            }
            timeout.enter()
            try {
                try {
                    sink.write(source, toWrite)
                } catch (e: IOException) {
                    throw timeout.exitWithCause(e)
                }
            } catch (e: Throwable) {
                timeout.exit(false)
                throw e
            }
            remaining -= toWrite
            timeout.exit(true)
        }
    }

    /**
     * Flush and close use the same enter/exit pattern as one write chunk.
     */
    override fun flush() {
        timeout.enter()
        try {
            try {
                sink.flush()
            } catch (e: IOException) {
                throw timeout.exitWithCause(e)
            }
        } catch (e: Throwable) {
            timeout.exit(false)
            throw e
        }
        timeout.exit(true)
    }

    override fun close() {
        timeout.enter()
        try {
            try {
                sink.close()
            } catch (e: IOException) {
                throw timeout.exitWithCause(e)
            }
        } catch (e: Throwable) {
            timeout.exit(false)
            throw e
        }
        timeout.exit(true)
    }

    override fun timeout() = timeout

    override fun toString() = "AsyncTimeout.sink($sink)"
}
