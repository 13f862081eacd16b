package sg.cymeza.voicechat

import java.io.IOException
import java.io.InputStream

/**
 * An input stream fed while it is read: [ChannelOutputStream] writes chunks into it, and reads
 * return them in write order, waiting for more data until the stream is closed. After close the
 * data already written can still be read, then reads return -1.
 */
class LiveInputStream : InputStream() {
    private val lock = Object()
    private val chunks = ArrayDeque<ByteArray>()
    private var current: ByteArray? = null
    private var position = 0
    private var closed = false

    /** Appends the first [len] bytes of [data]. */
    @Throws(IOException::class)
    fun write(len: Int, data: ByteArray) {
        if (len <= 0) return
        synchronized(lock) {
            if (closed) throw IOException("LiveInputStream is closed")
            chunks.addLast(data.copyOf(len))
            lock.notifyAll()
        }
    }

    override fun read(): Int {
        val one = ByteArray(1)
        return if (read(one, 0, 1) == -1) -1 else one[0].toInt() and 0xFF
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        if (len == 0) return 0
        synchronized(lock) {
            while (true) {
                val chunk = current
                if (chunk != null && position < chunk.size) {
                    val n = minOf(len, chunk.size - position)
                    System.arraycopy(chunk, position, b, off, n)
                    position += n
                    return n
                }
                if (chunks.isNotEmpty()) {
                    current = chunks.removeFirst()
                    position = 0
                } else if (closed) {
                    return -1
                } else {
                    try {
                        lock.wait()
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                        throw IOException(e)
                    }
                }
            }
        }
    }

    override fun available(): Int = synchronized(lock) {
        (current?.let { it.size - position } ?: 0) + chunks.sumOf { it.size }
    }

    /** Ends the data: later writes fail, and reads return what is left and then -1. */
    override fun close() {
        synchronized(lock) {
            closed = true
            lock.notifyAll()
        }
    }
}
