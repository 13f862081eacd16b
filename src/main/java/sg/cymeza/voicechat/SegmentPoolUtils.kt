/*
 * Keeps a synchronized free list of buffer segments for reuse, capped at 64 KiB and counted at
 * 8192 bytes per segment. It also holds static helpers: a reflective lookup of an mReceiverPtr
 * field up a class hierarchy, and null-passing Base64 encode and decode.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.util.Base64
import java.lang.reflect.Field

object SegmentPoolUtils {

    // 64 KiB
    internal val MAX_BYTE_COUNT = 64 * 1024

    /**
     * Top of the free list; pooled segments are chained through next.
     */
    private var head: BufferSegment? = null

    /**
     * Counts 8192 per pooled segment, so the 64 KiB cap allows at most 8 segments.
     */
    private var byteCount: Long = 0

    var appContext: Context? = null
    var enabled = false


    @JvmStatic
    internal fun take(): BufferSegment {
        // Pops the head under the lock and unlinks it; when the pool is empty, a new segment is
        // allocated outside the lock.
        synchronized(this) {
            head?.let { segment ->
                head = segment.next
                segment.next = null
                byteCount -= 8192
                return segment
            }
        }


        return BufferSegment()
    }

    @JvmStatic
    internal fun recycle(segment: BufferSegment) {
        // Callers must pass a segment already unlinked from any list, or require throws
        // IllegalArgumentException.
        require(segment.next == null && segment.prev == null)
        if (segment.shared) return // This segment cannot be recycled.
        synchronized(this) {
            val newByteCount = byteCount + 8192
            if (newByteCount > MAX_BYTE_COUNT) return // Pool is full.
            byteCount = newByteCount
            segment.next = head
            // Resets pos and limit so a segment handed out again by take starts empty.
            segment.pos = 0
            segment.limit = 0
            head = segment
        }
    }


    @JvmStatic
    fun findReceiverPtrField(clazz: Class<*>?): Field {
        // Walks from clazz up through its superclasses and returns the first declared
        // mReceiverPtr, made accessible. It throws NoSuchFieldException when none is found,
        // including when clazz is null.
        var currentClass = clazz
        while (currentClass != null) {
            try {
                val field = currentClass.getDeclaredField("mReceiverPtr")
                if (!field.isAccessible) {
                    field.isAccessible = true
                }
                return field
            } catch (e: NoSuchFieldException) {
                currentClass = currentClass.superclass
            }
        }
        throw NoSuchFieldException("Field mReceiverPtr not found in ${clazz}")
    }

    @JvmStatic
    fun encodeBase64(bytes: ByteArray?): String? {
        return if (bytes == null) {
            null
        } else {
            // Null maps to null in both directions; encode and decode pass the same flag value 11.
            Base64.encodeToString(bytes, 11)
        }
    }


    @JvmStatic
    fun decodeBase64(base64String: String?): ByteArray? {
        return if (base64String == null) {
            null
        } else {
            Base64.decode(base64String, 11)
        }
    }
}
