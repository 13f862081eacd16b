/*
 * Adapts a raw source into a stream source whose read and close calls are each bracketed by the
 * timeout's enter and exit, so the timer runs only while the underlying call is in progress.
 */
package sg.cymeza.voicechat

import java.io.IOException

/**
 * Wraps a source so that each read and close runs inside [timeout].
 */
class AsyncTimeoutSource(timeout: SourceTimeout, source: RawSource) :
    StreamSource {
    val timeout: Timeout = timeout
    val source: StreamSource = source

    /**
     * Returns the byte count that the wrapped source reports. exit(true) is reached only when the
     * read finished without throwing.
     */
    override fun read(sink: SinkBuffer, byteCount: Long): Long {
        timeout.enter()
        val result = try {
            try {
                source.read(sink, byteCount)
            } catch (e: IOException) {
                throw timeout.exit(e)
            }
        } catch (e: Throwable) {
            timeout.exit(false)
            throw e
        }
        timeout.exit(true)
        return result
    }

    override fun timeout(): okio.Timeout {
        return timeout
    }

    @Throws(IOException::class)
    override fun close() {
        timeout.enter()
        try {
            try {
                source.close()
            } catch (e: IOException) {
                throw timeout.exit(e)
            }
        } catch (e: Throwable) {
            timeout.exit(false)
            throw e
        }
        timeout.exit(true)
    }

    override fun toString(): String {
        return "AsyncTimeout.source($source)"
    }
}
