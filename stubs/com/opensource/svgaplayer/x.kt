// Stand-in for SVGAPlayer's parser (com.opensource.svgaplayer, shrunk name x): unpacks SVGA files into SVGAVideoEntity without rendering anything.
package com.opensource.svgaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.opensource.svgaplayer.proto.MovieEntity
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.zip.DataFormatException
import java.util.zip.Inflater
import java.util.zip.ZipInputStream

/**
 * Reads SVGA files: a zip archive is unpacked into the cache directory of its key and read from
 * there, anything else is a zlib-deflated movie. Results go to the callback on the main thread.
 * Cache keys that are absolute paths name their directory; others live under the app cache's
 * "svga" directory.
 */
class x(context: Context) {

    init {
        cacheRoot = File(context.cacheDir, "svga")
    }

    /** The callback that does nothing, for prepare calls whose end nobody waits for. */
    class x : () -> Unit {
        override fun invoke() {}

        companion object {
            @JvmField
            val z = x()
        }
    }

    /** Receives one parse outcome. */
    interface y {
        fun z(videoItem: SVGAVideoEntity)

        fun onError(error: Throwable?)
    }

    /** Parses inputStream on a background thread; the stream is closed afterwards when closeStream is set. */
    fun w(inputStream: InputStream, cacheKey: String, callback: y, closeStream: Boolean) {
        worker.execute {
            try {
                val bytes = b(inputStream) ?: throw IOException("empty SVGA stream")
                if (bytes.size > 4 && bytes[0].toInt() == 0x50 && bytes[1].toInt() == 0x4B &&
                    bytes[2].toInt() == 3 && bytes[3].toInt() == 4
                ) {
                    if (!cacheDir(cacheKey).exists()) {
                        ByteArrayInputStream(bytes).use { c(it, cacheKey) }
                    }
                    x(cacheKey, callback, null)
                } else {
                    val inflated = v(bytes) ?: throw IOException("not an SVGA file")
                    val item = SVGAVideoEntity(MovieEntity.ADAPTER.decode(inflated), cacheDir(cacheKey))
                    item.prepare { u(callback, item) }
                }
            } catch (e: Exception) {
                a(callback, e)
            } finally {
                if (closeStream) {
                    try {
                        inputStream.close()
                    } catch (ignored: IOException) {
                    }
                }
            }
        }
    }

    companion object {
        private val worker: ExecutorService = Executors.newSingleThreadExecutor { r ->
            Thread(r, "SVGAParser").apply { isDaemon = true }
        }
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        @Volatile
        private var cacheRoot: File = File(System.getProperty("java.io.tmpdir"), "svga")

        private fun cacheDir(cacheKey: String): File {
            val file = File(cacheKey)
            return if (file.isAbsolute) file else File(cacheRoot, cacheKey)
        }

        /** All bytes of input, or null when it is empty. */
        @JvmStatic
        fun b(input: InputStream): ByteArray? {
            val bytes = input.readBytes()
            return if (bytes.isEmpty()) null else bytes
        }

        /** Inflates zlib data; null when bytes are not zlib data. */
        @JvmStatic
        fun v(bytes: ByteArray): ByteArray? {
            val inflater = Inflater()
            return try {
                inflater.setInput(bytes)
                val out = java.io.ByteArrayOutputStream(bytes.size * 2)
                val buffer = ByteArray(8192)
                while (!inflater.finished()) {
                    val count = inflater.inflate(buffer)
                    if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                        return null
                    }
                    out.write(buffer, 0, count)
                }
                out.toByteArray()
            } catch (e: DataFormatException) {
                null
            } finally {
                inflater.end()
            }
        }

        /** Delivers a parsed movie on the main thread. */
        @JvmStatic
        fun u(callback: y, videoItem: SVGAVideoEntity) {
            mainHandler.post { callback.z(videoItem) }
        }

        /** Delivers a failure on the main thread. */
        @JvmStatic
        fun a(callback: y, error: Exception) {
            mainHandler.post { callback.onError(error) }
        }

        /** Unpacks a zip archive into the cache directory of cacheKey. */
        @JvmStatic
        fun c(input: InputStream, cacheKey: String) {
            val dir = cacheDir(cacheKey)
            dir.mkdirs()
            val root = dir.canonicalPath + File.separator
            ZipInputStream(input).use { zip ->
                while (true) {
                    val entry = zip.nextEntry ?: break
                    val target = File(dir, entry.name)
                    if (!target.canonicalPath.startsWith(root)) {
                        throw IOException("zip entry outside the cache directory: " + entry.name)
                    }
                    if (entry.isDirectory) {
                        target.mkdirs()
                    } else {
                        target.parentFile?.mkdirs()
                        target.outputStream().use { zip.copyTo(it) }
                    }
                    zip.closeEntry()
                }
            }
        }

        /**
         * Reads the movie unpacked under cacheKey (movie.binary, or movie.spec for the JSON form,
         * which holds nothing a movie here keeps) and delivers it; onDone runs afterwards.
         */
        @JvmStatic
        fun x(cacheKey: String, callback: y, onDone: Function0<*>?) {
            try {
                val dir = cacheDir(cacheKey)
                val binary = File(dir, "movie.binary")
                val movie = when {
                    binary.isFile -> MovieEntity.ADAPTER.decode(binary.readBytes())
                    File(dir, "movie.spec").isFile -> MovieEntity()
                    else -> throw FileNotFoundException("no SVGA movie in $dir")
                }
                val item = SVGAVideoEntity(movie, dir)
                item.prepare { u(callback, item) }
            } catch (e: Exception) {
                a(callback, e)
            } finally {
                onDone?.invoke()
            }
        }

        /** The cache key of a url: the MD5 of its text in hex. */
        @JvmStatic
        fun z(url: String): String {
            val digest = MessageDigest.getInstance("MD5").digest(url.toByteArray())
            return digest.joinToString("") { "%02x".format(it) }
        }
    }
}
