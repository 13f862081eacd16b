/*
 * Each record begins with a 4-byte little-endian length that counts the whole record, including
 * the length field. The length is peeked with mark and reset, and then that many bytes are copied
 * from the start of the record. A record must carry uri 3 and is unmarshalled into a node that
 * remembers where it starts in the buffer. Failures are reported with code 1 for a wrong uri, 2
 * when onNode declines and 3 for any exception. Each code goes both to onError and to
 * cache.listener.
 */
package sg.cymeza.voicechat

import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import sg.cymeza.voicechat.sdk.stat.info.mmapcache.MmapCacheNode

/**
 * Reads length-prefixed records from a cache buffer and hands each one to [onNode] as an
 * `MmapCacheNode`, stopping at the first empty record or error.
 */
class CacheFileReader(
    val cache: MmapCache,
    val onError: (Int, IOException) -> Unit,   // (errorCode, exception)
    val onNode: CacheReadFunction,             // returns true to continue processing
    val onDone: () -> Unit
) : (ByteBuffer) -> Unit {

    override fun invoke(mmap: ByteBuffer) {
        // The loop ends with code 3 if fewer than 4 bytes remain, if the length exceeds the
        // remaining bytes or if the length is negative, because each of these throws.
        while (mmap.hasRemaining()) {
            try {
                mmap.mark()
                val uriLengthBuf = ByteArray(4)
                mmap.get(uriLengthBuf)
                mmap.reset()
                // For example, a 40-byte record at position 100 gets base offset 100, and the next
                // iteration starts at 140.
                val nodeHeaderOffset = mmap.position()

                val uriLength = ByteBuffer.wrap(uriLengthBuf).order(ByteOrder.LITTLE_ENDIAN).int
                if (uriLength != 0) {
                    cache.tag
                    AppLog2.releaseLogger() // we have a node
                    val data = ByteArray(uriLength)
                    mmap.get(data)

                    val bb = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
                    val node = MmapCacheNode().apply {
                        setMmap(mmap)
                        setBaseOffsetInMmap(nodeHeaderOffset)
                    }
                    if (ProtoCodec.peekUri(bb) != 3) {
                        val msg = "Unexpected data uri from file"
                        val e = IOException(msg)
                        onError(1, e)
                        cache.listener?.onError(1, e)
                        break
                    }
                    bb.position(10)
                    node.unmarshall(bb)
                    val shouldContinue = onNode(node)
                    if (!shouldContinue) {
                        val msg = "handle data return false."
                        val e = IOException(msg)
                        onError(2, e)
                        cache.listener?.onError(2, e)
                        break
                    }
                } else {
                    break
                }
            } catch (e: Exception) {
                val msg = "read cache data from file failed! ${e}"
                val ee = IOException(msg)
                onError(3, ee)
                cache.listener?.onError(3, ee)
                break
            }
        }
        // This runs after every exit from the loop, including errors and an empty buffer.
        onDone()
        cache.listener?.onPause()
    }
}
