/*
 * Static helpers for zlib compression and decompression of byte arrays, big-endian integer reads,
 * kilobyte formatting, URL trimming and SparseArray copying. There is also a lazily created
 * singleton whose get() returns a flag value. Compress and uncompress each use their own Deflater
 * or Inflater and stream output through a 1024-byte buffer. On any exception they log and return
 * the input array unchanged.
 */
package sg.cymeza.voicechat

import android.util.SparseArray
import java.io.ByteArrayOutputStream
import java.util.Locale
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.Inflater

class ZlibCompressUtil : ValueSupplier<Any?> {

    override fun get(): Any? {
        // read for its class initialization before the value is fetched
        val entries = FlagRegistry.entries
        return (FlagSupplierHolder.supplier.get() as FlagValues).value()
    }

    companion object {
        @JvmField
        var initialized: Boolean = false

        @JvmField
        var instance: ZlibCompressUtil? = null

        @JvmField
        val shared: ZlibCompressUtil = ZlibCompressUtil()

        /**
         * Synchronized lazy singleton. It is a separate object from shared, which is created
         * eagerly with the companion.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): ZlibCompressUtil {
            if (instance == null) {
                instance = ZlibCompressUtil()
            }
            return instance!!
        }

        @JvmStatic
        fun compress(array: ByteArray): ByteArray {
            // Starts as the input, so that a failure returns the original bytes.
            var result: ByteArray = array
            val deflater = Deflater()
            deflater.reset()
            deflater.setInput(array)
            deflater.finish()
            val byteArrayOutputStream = ByteArrayOutputStream(array.size)
            try {
                val buffer = ByteArray(1024)
                while (!deflater.finished()) {
                    // deflate fills the buffer and returns its byte count; the loop repeats until
                    // the finished stream has been fully flushed.
                    byteArrayOutputStream.write(buffer, 0, deflater.deflate(buffer))
                }
                result = byteArrayOutputStream.toByteArray()
            } catch (ex: Exception) {
                AppLog.error("CompressUtil", "zlib compress failed")
            } finally {
                UrlUtils2.closeQuietly(byteArrayOutputStream)
            }
            // Releases the deflater's native memory.
            deflater.end()
            return result
        }

        @JvmStatic
        fun uncompress(array: ByteArray): ByteArray {
            var result: ByteArray = array
            val inflater = Inflater()
            inflater.reset()
            inflater.setInput(array)
            val byteArrayOutputStream = ByteArrayOutputStream(array.size)
            try {
                val buffer = ByteArray(1024)
                while (!inflater.finished()) {
                    val count = inflater.inflate(buffer)
                    // A zero-byte read that needs more input or a dictionary would loop forever,
                    // so truncated data and dictionary-based streams are rejected here. The catch
                    // then returns the input unchanged.
                    if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                        throw DataFormatException("incomplete zlib data")
                    }
                    byteArrayOutputStream.write(buffer, 0, count)
                }
                result = byteArrayOutputStream.toByteArray()
            } catch (ex: Exception) {
                AppLog.error("CompressUtil", "zlib uncompress failed")
            } finally {
                UrlUtils2.closeQuietly(byteArrayOutputStream)
            }
            inflater.end()
            return result
        }

        @JvmStatic
        fun formatKb(n: Long): String {
            // Converts bytes to kilobytes with two decimals, using Locale.US for a dot separator:
            // 1536 gives "1.50".
            return String.format(Locale.US, "%.2f", n.toFloat() / 1024f)
        }

        @JvmStatic
        fun readLong(n: Int, array: ByteArray): Long {
            // Reads eight bytes from index n as a big-endian long; masking with 255 drops sign
            // extension. Index n + 7 must lie within the array.
            return (array[n].toLong() and 255L shl 56 or (array[n + 1].toLong() and 255L shl 48) or (array[n + 2].toLong() and 255L shl 40) or (array[n + 3].toLong() and 255L shl 32) or (array[n + 4].toLong() and 255L shl 24) or (array[n + 5].toLong() and 255L shl 16) or (array[n + 6].toLong() and 255L shl 8) or (array[n + 7].toLong() and 255L))
        }

        @JvmStatic
        fun readInt(n: Int, array: ByteArray): Int {
            // Reads a big-endian int from the four bytes at n: bytes 0, 0, 1, 2 give 258.
            return array[n].toInt() and 255 shl 24 or (array[n + 1].toInt() and 255 shl 16) or (array[n + 2].toInt() and 255 shl 8) or (array[n + 3].toInt() and 255)
        }

        @JvmStatic
        fun getBaseUrl(str: String?): String? {
            return try {
                // A null str throws at the !!, is logged, and null is returned.
                val queryIndex = str!!.indexOf("?")
                val withoutQuery = str.substring(0, if (queryIndex == -1) str.length else queryIndex)
                val hashIndex = withoutQuery.indexOf("#")
                val withoutFragment = withoutQuery.substring(0, if (hashIndex == -1) withoutQuery.length else hashIndex)
                // Strips the query, then the fragment, then one trailing slash: "a/b/?x=1#f"
                // becomes "a/b".
                if (withoutFragment.endsWith("/")) {
                    withoutFragment.substring(0, withoutFragment.length - 1)
                } else {
                    withoutFragment
                }
            } catch (e: Exception) {
                PermissionHandler.logInfo(e.toString())
                str
            }
        }

        @JvmStatic
        fun <T> copySparseArray(sparseArray: SparseArray<T>, copyData: SparseArray<T>) {
            // The destination is cleared first, so it ends with exactly copyData's keys; the
            // values are the same references, not copies.
            sparseArray.clear()
            val size = copyData.size()
            for (i in 0 until size) {
                val keyAt = copyData.keyAt(i)
                val valueAt = copyData.valueAt(i)
                sparseArray.put(keyAt, valueAt)
            }
        }
    }
}
