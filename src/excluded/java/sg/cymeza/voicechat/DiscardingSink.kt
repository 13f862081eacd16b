/*
 * A sink that discards written bytes by skipping them in the source. Flush and close do nothing,
 * and it never times out.
 */
package sg.cymeza.voicechat

class DiscardingSink : DataSink {
    override fun write(source: Buffer2, byteCount: Long) {
        source.skip(byteCount)
    }

    override fun flush() {
    }

    override fun timeout(): okio.Timeout {
        return okio.Timeout.NONE
    }

    override fun close() {
    }
}
