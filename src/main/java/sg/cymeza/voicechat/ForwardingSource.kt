/*
 * A StreamSource base that passes close, read and timeout to the delegate; subclasses may override
 * close and read only.
 */
package sg.cymeza.voicechat

import java.io.IOException

abstract class ForwardingSource(val delegate: StreamSource) : StreamSource {

    @Throws(IOException::class)
    override fun close() {
        delegate.close()
    }

    final override fun timeout() = delegate.timeout()

    override fun read(sink: okio.Buffer, byteCount: Long) = delegate.read(sink, byteCount)

    final override fun toString() = "${javaClass.simpleName}($delegate)"
}
