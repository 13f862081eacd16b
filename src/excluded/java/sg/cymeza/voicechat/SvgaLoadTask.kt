/*
 * Turns an SVGA input stream into a result for the callback. The stream's bytes take one of two
 * paths, picked by their first four bytes. Non-archive data goes through x.v, is decoded by the
 * MovieEntity protobuf adapter and is wrapped in an SvgaVideoItem. An archive goes through the
 * cache entry keyed by cacheKey. Exceptions go to x.a with the callback instead of being thrown.
 */
package sg.cymeza.voicechat

import com.opensource.svgaplayer.proto.MovieEntity
import com.opensource.svgaplayer.x
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream

class SvgaLoadTask(
    private val svga: x,
    private val inputStream: InputStream,
    private val callback: com.opensource.svgaplayer.x.y,
    private val closeStream: Boolean,
    private val cacheKey: String
) : Runnable {
    override fun run() {
        try {
            val value = com.opensource.svgaplayer.x.b(inputStream)
            // A null from x.b ends the run with no callback call, though the finally block still
            // runs.
            if (value != null) {
                // Zip archives start with "PK\u0003\u0004"; anything else is an inflatable movie spec
                if (value.size <= 4 || value[0].toInt() != 80 || value[1].toInt() != 75 || value[2].toInt() != 3 || value[3].toInt() != 4) {
                    val inflated = x.v(value)
                    // If x.v yields null, the run ends silently.
                    if (inflated != null) {
                        val obj = MovieEntity.ADAPTER.decode(inflated)
                        val cacheFile = File(cacheKey)
                        val videoItem = SvgaVideoItem(obj, cacheFile)
                        x.u(callback, videoItem)
                        videoItem.prepare(com.opensource.svgaplayer.x.x.z)
                    }
                } else {
                    val cacheFile = com.opensource.svgaplayer.control.c.y.w().v(cacheKey)!!
                    if (cacheFile.exists()) {
                        com.opensource.svgaplayer.control.c.y.w().x(cacheKey)
                    } else {
                        ByteArrayInputStream(value).use { input ->
                            x.c(input, cacheKey)
                        }
                    }
                    x.x(cacheKey, callback, null as Function0<*>?)
                }
            }
        } catch (error: Exception) {
            x.a(callback, error)
        } finally {
            // The stream is closed here only when the caller passed closeStream.
            if (closeStream) {
                HttpStatHelper.closeQuietly(inputStream)
            }
        }
    }
}
