/*
 * Gathers stateless helpers: an empty-list supplier, a value source that always throws, two
 * integer hash mixers, an image-size check, and array-range helpers that take an explicit offset
 * and size.
 */
package sg.cymeza.voicechat

import com.facebook.imagepipeline.common.ResizeOptions
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

object EmptyFactory : ValueSource, ObjectSupplier {
    /**
     * Every call throws NullPointerException, so no value is ever returned.
     */
    override fun getValue(): Any? = throw NullPointerException()
    /**
     * Each call returns a new, separate list.
     */
    override fun get() = ArrayList<Any>()

    /**
     * Clears indices from inclusive to exclusive, and from >= to changes nothing.
     */
    fun fillNulls(from: Int, to: Int, os: Array<Any?>) {
        for (idx in from until to) {
            os[idx] = null
        }
    }

    @JvmStatic
    fun mixHash32(value: Int): Int {
        // Alternating xor-shifts and multiplications spread the high bits into the low ones. The
        // multiplications wrap on overflow.
        var h = value
        h = h xor (h ushr 16)
        h *= -0x7a143595
        h = h xor (h ushr 13)
        h *= -0x3d4d51cb
        h = h xor (h ushr 16)
        return h
    }

    @JvmStatic
    fun mixHash64(value: Long): Long {
        // Same shape as mixHash32, on 64 bits with shifts of 32, 29 and 32.
        var h = value
        h = h xor (h ushr 32)
        h *= 0x4cd6944c5cc20b6dL
        h = h xor (h ushr 29)
        h *= -282946459933713943L
        h = h xor (h ushr 32)
        return h
    }

    @JvmStatic
    fun isLargeEnough(mr: ChatMessage?, ur: ResizeOptions?): Boolean {
        // A null message never counts as large enough.
        if (mr == null) {
            return false
        }
        mr.parseMetadataIfNeeded()
        val rotation = mr.rotationAngle
        // At 90 or 270 degrees the image is sideways, so width and height are swapped before the
        // comparison.
        if (rotation != 90 && rotation != 270) {
            mr.parseMetadataIfNeeded()
            val width = mr.width
            mr.parseMetadataIfNeeded()
            return isSizeAtLeast(width, mr.height, ur)
        }
        mr.parseMetadataIfNeeded()
        val height = mr.height
        mr.parseMetadataIfNeeded()
        return isSizeAtLeast(height, mr.width, ur)
    }

    @JvmStatic
    fun isSizeAtLeast(w: Int, h: Int, ur: ResizeOptions?): Boolean {
        if (ur == null) {
            // Each side is scaled by 4/3 and truncated. Without options both must reach 2048: 1536
            // gives 2048 and passes, 1535 gives 2046 and fails.
            return (w * 1.3333334f).toInt() >= 2048 && (h * 1.3333334f).toInt() >= 2048
        }
        return (w * 1.3333334f).toInt() >= ur.width && (h * 1.3333334f).toInt() >= ur.height
    }

    fun arrayToString(os: Array<Any?>, offset: Int, size: Int, collection: Collection<*>): String {
        // Capacity is only a starting estimate and the builder grows past it.
        val sb = StringBuilder(size * 3 + 2)
        sb.append("[")
        for (i in 0 until size) {
            if (i > 0) {
                sb.append(", ")
            }
            val o: Any? = os[offset + i]
            // An element that is the collection itself is printed as a placeholder instead of
            // recursing into its own toString.
            if (o === collection) {
                sb.append("(this Collection)")
            } else {
                sb.append(o)
            }
        }
        sb.append("]")
        return sb.toString()
    }

    fun rangeEquals(os: Array<Any?>, offset: Int, size: Int, list: List<*>): Boolean {
        if (size != list.size) {
            return false
        }
        for (i in 0 until size) {
            // Elements are compared with ==, so nulls match nulls and others use equals.
            if (os[offset + i] != list[i]) {
                return false
            }
        }
        return true
    }

    fun <T> newConcurrentSet(): MutableSet<T> {
        // The set is backed by a ConcurrentHashMap, so it rejects null elements.
        return Collections.newSetFromMap(ConcurrentHashMap())
    }
}
