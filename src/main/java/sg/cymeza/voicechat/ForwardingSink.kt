/*
 * Base Sink that passes writes, flushes, closes and timeouts to a wrapped okio Sink. Subclasses
 * may override write, flush or close to intercept data, while timeout and toString stay fixed.
 */
package sg.cymeza.voicechat

import okio.Buffer
import okio.Sink
import okio.Timeout

abstract class ForwardingSink(@JvmField val delegate: Sink) : Sink {
    override fun write(source: Buffer, byteCount: Long) {
        this.delegate.write(source, byteCount)
    }

    override fun close() {
        this.delegate.close()
    }

    final override fun timeout(): Timeout {
        return this.delegate.timeout()
    }

    override fun flush() {
        this.delegate.flush()
    }

    /**
     * Produces for example "MySink(" followed by the delegate's own toString and ")".
     */
    final override fun toString(): String {
        val simpleName = this@ForwardingSink::class.java.getSimpleName()
        return "$simpleName($delegate)"
    }
}
