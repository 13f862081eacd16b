package sg.cymeza.voicechat

class DiscardingSink : DataSink {
    override fun write(source: Buffer2, byteCount: Long) {
        // skip consumes the bytes, so the source advances as if they had been written.
        source.skip(byteCount)
    }

    override fun flush() {
    }

    override fun timeout(): Timeout2 {
        return Timeout2.TIMEOUT_NONE
    }

    override fun close() {
    }
}
