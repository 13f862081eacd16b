/*
 * Adapts an OutputStream to a LiveInputStream by passing each write on as a byte count plus an
 * array whose data starts at index 0; close is passed straight through.
 */
package sg.cymeza.voicechat

import java.io.IOException
import java.io.OutputStream

class ChannelOutputStream(val sink: LiveInputStream) : OutputStream() {
    @Throws(IOException::class)
    override fun write(b: Int) {
        sink.write(1, byteArrayOf(b.toByte()))
    }

    @Throws(IOException::class)
    override fun write(b: ByteArray) {
        write(b, 0, b.size)
    }

    @Throws(IOException::class)
    override fun write(b: ByteArray, off: Int, len: Int) {
        sink.write(len, if (off == 0) b else b.copyOfRange(off, off + len))
    }

    override fun close() {
        sink.close()
    }
}
