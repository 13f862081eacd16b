/*
 * Serves a local file named by the path query parameter through the embedded NanoHTTPD server.
 * Only an existing regular file that passes isShared is sent, and its MIME type comes from the
 * lowercased extension. A Range header turns the reply into 206 partial content that starts at the
 * requested byte. Any other case falls through to notFoundResponse.
 */
package sg.cymeza.voicechat

import fi.iki.elonen.NanoHTTPD
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Locale

/**
 * 本地静态文件处理
 */
internal class LocalFileHandler : ResponseFactory() {

    override fun serve(session: NanoHTTPD.IHTTPSession): NanoHTTPD.Response {
        val filePath = session.parms["path"]
        if (filePath != null) {
            val file = File(filePath)
            if (file.exists() && file.isFile && isShared(file)) {
                val extension =
                    file.name.substring(file.name.lastIndexOf(".") + 1).lowercase(Locale.getDefault())
                try {
                    var range = session.headers["range"]
                    var startPos: Long = 0
                    if (range != null) {
                        range = range.replace("bytes=", "")
                        val parts = range.split("-").toTypedArray()
                        // For "bytes=100-" the start is 100. For a suffix such as "bytes=-300" on
                        // a 1000-byte file, the first part is empty, so the start is 1000 - 300 =
                        // 700, clamped at 0 if the suffix is longer than the file.
                        startPos = parts.first().toLongOrNull()
                            ?: (file.length() - (parts.getOrNull(1)?.toLongOrNull() ?: file.length())).coerceAtLeast(0)
                    }
                    val stream = BufferedInputStream(FileInputStream(file), 32768)
                    // The stream is moved to startPos before the response gets it, so the body
                    // begins at the range start.
                    stream.skip(startPos)
                    return if (range == null) {
                        val response = NanoHTTPD.newChunkedResponse(
                            NanoHTTPD.Response.Status.OK, NanoHTTPD.mimeTypes()[extension.lowercase(
                                Locale.ROOT)], stream)
                        response.addHeader("Content-Disposition", "inline;filename=${file.name}")
                        response.addHeader("content-length", file.length().toString() + "")
                        response
                    } else {
                        val response = NanoHTTPD.newChunkedResponse(
                            NanoHTTPD.Response.Status.PARTIAL_CONTENT,
                            NanoHTTPD.mimeTypes()[extension.lowercase(Locale.ROOT)], stream)
                        response.addHeader("Content-Disposition", "inline;filename=${file.name}")
                        response.addHeader("Content-Length", (file.length() - startPos).toString() + "")
                        // The range always runs to the last byte. A start of 700 on a 1000-byte
                        // file sends Content-Length 300 and "bytes 700-999/1000".
                        response.addHeader("content-range", "bytes $startPos-${file.length() - 1}/${file.length()}")
                        response
                    }

                } catch (e: IOException) {
                }
            }
        }
        return notFoundResponse()
    }
}
