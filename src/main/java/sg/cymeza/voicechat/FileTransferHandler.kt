/*
 * Serves file downloads over NanoHTTPD in two steps. A POST sends a JSON body listing paths; the
 * paths that pass isShared are stored under a new random UUID, and that id is returned as JSON. A
 * GET with that id then streams the files. A single regular file is sent as is, and any other set
 * of paths is zipped. pendingPaths is the only state shared between the two requests and is
 * guarded by locking the map.
 */
package sg.cymeza.voicechat

import fi.iki.elonen.NanoHTTPD
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import sg.dalvadex.live.filesync.model.DownloadImageInfoDTO
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.UUID
import java.util.zip.ZipOutputStream

class FileTransferHandler : ResponseFactory() {
    /**
     * Maps each download id to its accepted paths and keeps entries in insertion order. Entries
     * are not removed when a download is served.
     */
    private val pendingPaths = LinkedHashMap<String, List<String>>()

    override fun handle(session: NanoHTTPD.IHTTPSession): NanoHTTPD.Response {
        var response: NanoHTTPD.Response
        if (session.method == NanoHTTPD.Method.POST) {
            val uuid = UUID.randomUUID()
            val key: String = uuid.toString()
            try {
                val bodyStream: InputStream = session.inputStream
                var containerJson: String? = null
                try {
                    // The content-length header is trimmed and parsed. If it is missing or not a
                    // number, the bytes currently available are used instead.
                    val contentLength: Int =
                        session.headers["content-length"]?.trim()?.toIntOrNull() ?: bodyStream.available()
                    val contentBytes = ByteArray(contentLength)
                    var offset = 0
                    // Reading stops at the expected length or at end of stream. Only the bytes
                    // actually read are decoded, so a header of 120 with a stream ending at 80
                    // yields 80 bytes of UTF-8.
                    while (offset < contentLength) {
                        val n = bodyStream.read(contentBytes, offset, contentLength - offset)
                        if (n < 0) break
                        offset += n
                    }
                    containerJson = String(contentBytes, 0, offset, Charsets.UTF_8)
                } catch (e: IOException) {
                }
                // A body that cannot be parsed as a JSON object throws JSONException, which
                // becomes a 400 response. A body without "paths" stores nothing but still returns
                // an id.
                val sendingPathArray: JSONArray? = JSONObject(containerJson ?: "").optJSONArray("paths")
                if (sendingPathArray != null) {
                    val pathList = ArrayList<String>()
                    for (i in 0 until sendingPathArray.length()) {
                        // Only paths in a shared folder are kept for the download.
                        if (isShared(File(sendingPathArray.optString(i)))) {
                            pathList.add(sendingPathArray.optString(i))
                        }
                    }
                    synchronized(pendingPaths) { pendingPaths[key] = pathList }
                }
            } catch (e: JSONException) {
                return NanoHTTPD.newFixedLengthResponse(
                    NanoHTTPD.Response.Status.BAD_REQUEST, "text/plain", "Bad Request"
                )
            }
            val webServerFileInfo = DownloadImageInfoDTO()
            webServerFileInfo.setId(key)
            response = NanoHTTPD.newFixedLengthResponse(
                NanoHTTPD.Response.Status.OK, NanoHTTPD.mimeTypes()["json"], AtbChannelUtil.toSafeString(
                    webServerFileInfo
                )
            )
        } else {
            var disposition: String
            val id = session.parms["id"]
            if (id != null) {
                // An unknown id gives an empty path list, which falls through to the zip branch.
                val paths: List<String> = synchronized(pendingPaths) { pendingPaths.getOrDefault(id, ArrayList()) }
                if (paths.size == 1 && !File(paths[0]).isDirectory) {
                    val file = File(paths[0])
                    val fileSize: Long = file.length()
                    var inputStream: InputStream? = null
                    try {
                        inputStream = FileInputStream(file)
                        // The file stream is wrapped in a 98304-byte buffer (48 * 2 * 1024).
                        inputStream = BufferedInputStream(inputStream, 48 * 2 * 1024)
                    } catch (e: FileNotFoundException) {
                    }
                    if (inputStream != null) {
                        // File.length() reports 0 when the size is unknown, so a chunked response
                        // is used instead of a fixed length.
                        if (fileSize <= 0) {
                            response = NanoHTTPD.newChunkedResponse(
                                NanoHTTPD.Response.Status.OK,
                                "application/octet-stream",
                                inputStream
                            )
                        } else {
                            response = NanoHTTPD.newFixedLengthResponse(
                                NanoHTTPD.Response.Status.OK,
                                "application/octet-stream",
                                inputStream,
                                fileSize
                            )
                        }
                        disposition = "attachment;filename=" + file.name
                    } else { //文件不存在
                        response =
                            NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, "text/html", "Not Found")
                        disposition = ""
                    }
                } else { //多个文件或文件夹，打包为 zip
                    val liveInputStream = LiveInputStream()
                    val out = ChannelOutputStream(liveInputStream)
                    // All entries are written before the response is built. Closing the stream
                    // through use writes the zip's closing directory.
                    ZipOutputStream(out).use { zos ->
                        zos.setMethod(ZipOutputStream.STORED)
                        for (p in paths) {
                            addFileToZip("", p, zos)
                        }
                        try {
                            zos.flush()
                        } catch (e: Throwable) {
                        }
                    }
                    response = NanoHTTPD.newChunkedResponse(
                        NanoHTTPD.Response.Status.OK,
                        "application/octet-stream",
                        liveInputStream
                    )
                    disposition = "attachment;filename=FileTransfer.zip"
                }
                // The disposition header is added even when it is empty, in the not-found case.
                response.addHeader("Content-Disposition", disposition)
            } else {
                // A GET with no id parameter returns notFoundResponse.
                response = notFoundResponse()
            }
        }
        return response
    }
}
