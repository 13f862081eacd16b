/*
 * Handles one HTTP upload request from a NanoHTTPD server by writing the request body as one chunk
 * of a named file. The folder comes from the path parameter or defaultPath, and isInsideFolder
 * checks it before any write. Folders on a removable volume are written through a persisted
 * Storage Access Framework tree URI and ContentResolver, and other folders through File streams.
 * Part "1" starts the file and later parts append. When last is set and a listener exists, a
 * runnable is posted to the main looper. Every outcome becomes a JSON response from create or
 * fromCode.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.DocumentsContract
import fi.iki.elonen.NanoHTTPD
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.net.URLDecoder
import sg.dalvadex.live.filesync.Code

private const val TAG = "UploadRouter"

class UploadRouter(
    @JvmField val context: Context,
    val defaultPath: String,
    listener: FileSavedListener?
) : ResponseFactory() {

    /**
     * When null, finished uploads post nothing to the main thread.
     */
    @JvmField val listener: FileSavedListener? = listener

    /**
     * Bound to the main looper at construction, so posted runnables run on the main thread
     * whatever thread the server calls serve on.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    fun getContext(): Context = context

    /**
     * The session must be a NanoHTTPD IHTTPSession, or the cast throws ClassCastException.
     */
    override fun serve(session: Any): Any {
        val realSession = session as NanoHTTPD.IHTTPSession
        val params = realSession.parms
        params.keys.forEach {
            LogFacade.debug(
                TAG,
                "key=$it value= + ${URLDecoder.decode(params[it])}"
            )
        }
        // fname and path are URL-decoded, while part is compared raw. last counts only when it
        // equals "true" ignoring case, and a missing value gives false.
        val fname = params["fname"]?.let { URLDecoder.decode(it) }
        val part = params["part"]
        val path = params["path"]?.let { URLDecoder.decode(it) }
        val isLast = params["last"].toBoolean()
        LogFacade.debug(
            TAG,
            "fname $fname part $part path $path isLast $isLast folder ${
                params["folder"]?.let { URLDecoder.decode(it) }
            }"
        )
        // Both fname and part are required; without either the request is rejected with code 1
        // before any file is touched.
        if (!fname.isNullOrEmpty() && !part.isNullOrEmpty()) {
            val fullPath = if (path.isNullOrEmpty()) {
                defaultPath
            } else {
                path
            }
            // This rejects names that resolve outside the folder, such as "../x".
            if (!isInsideFolder(fullPath, fname)) {
                return jsonResponse(
                    create(1, "参数不对")
                )
            }
            val isSdcardPath =
                StorageUtils2.isSdcardPath(
                    File(fullPath).absolutePath
                )

            var targetFile: File? = null
            if (isSdcardPath) {
                val sdcardName = StorageUtils2.getVolumeName(fullPath)
                LogFacade.debug(TAG, "sdcard name: $sdcardName")
                // Without a persisted URI for that volume the response is NO_SDCARD_PERMISSION and
                // nothing is written.
                val sdcardUri = StorageUtils2.findPersistedUri(context, sdcardName)
                // The whole branch is one expression, so its response is returned after the
                // finally block has closed the stream.
                return if (sdcardUri != null) {
                    val treeDocumentUri =
                        DocumentsContract.buildDocumentUriUsingTree(
                            sdcardUri,
                            DocumentsContract.getTreeDocumentId(sdcardUri)
                        )
                    val documentFile =
                        SafDocumentFile(
                            context,
                            treeDocumentUri
                        )
                    if (documentFile.isFolder) {
                        val targetFolder =
                            StorageUtils2.findOrCreateDocumentFile(
                                documentFile,
                                File(fullPath),
                                true,
                                true
                            )
                        LogFacade.debug(TAG, "targetFolder: ${targetFolder?.uri}")
                        // An existing child with the same name is preferred, then getChildByPath.
                        // A null folder or no match leads to the IO error response.
                        val thisDocument =
                            targetFolder?.children?.find { it.name == fname }
                                ?: targetFolder?.getChildByPath(
                                    fname
                                )
                        val documentUri = thisDocument?.uri
                        if (documentUri != null) {
                            val bis = realSession.inputStream
                            var fos: OutputStream? = null
                            try {
                                // Mode "w" truncates for part 1, and any other part uses "wa" to
                                // append.
                                fos = BufferedOutputStream(
                                    context.contentResolver
                                        .openOutputStream(
                                            documentUri, if (part == "1") {
                                                "w"
                                            } else {
                                                "wa"
                                            }
                                        )
                                )
                                // A missing or unparsable content-length gives 0, so the copy loop
                                // is skipped. The stream is already open, so part 1 still
                                // truncates. For example, 20000 bytes arrive in reads of at most
                                // 8192 each, such as 8192, 8192 and 3616, and the loop ends when
                                // remained reaches 0.
                                var remained = realSession.headers["content-length"]?.toLongOrNull() ?: 0L
                                var read = 0
                                val buf = ByteArray(8192)
                                while (remained > 0 && read >= 0) {

                                    read = bis.read(
                                        buf,
                                        0,
                                        8192
                                    )
                                    // If the stream ends early, whatever arrived is kept and the
                                    // response still reports success.
                                    if (read < 0) {
                                        break
                                    }
                                    remained -= read.toLong()
                                    fos.write(
                                        buf,
                                        0,
                                        read
                                    )
                                }
                                fos.flush()
                                // The runnable is posted only after flush, so the data for the
                                // last chunk has been written before it runs.
                                if (isLast && listener != null) {
                                    mainHandler.post(
                                        DispatchRunnable15(
                                            1,
                                            this,
                                            documentUri
                                        )
                                    )
                                }
                                jsonResponse(create(0, "保存到: $fullPath"))
                            } catch (e: IOException) {
                                jsonResponse(
                                    create(1, "IO异常，请重试")
                                )
                            } finally {
                                try {
                                    // Close errors are ignored because the response has already
                                    // been chosen.
                                    fos?.close()
                                } catch (e4: IOException) {
                                }
                            }
                        } else {
                            jsonResponse(
                                create(1, "IO异常，请重试")
                            )
                        }
                    } else {
                        jsonResponse(
                            create(1, "SD卡没有没有写入权限")
                        )
                    }
                } else {
                    jsonResponse(
                        fromCode(
                            Code.NO_SDCARD_PERMISSION
                        )
                    )
                }
            } else {
                var fos: OutputStream? = null
                try {
                    targetFile = File(fullPath)
                    // The result of mkdirs is not checked. If the folder cannot be created,
                    // FileOutputStream throws FileNotFoundException, an IOException, which gives
                    // code 1.
                    if (!targetFile.isDirectory) {
                        targetFile.mkdirs()
                    }
                    val destFile = File(fullPath, fname)
                    // Append is off only for part "1", and a 1 MiB buffer batches the 8192-byte
                    // reads.
                    fos = BufferedOutputStream(
                        FileOutputStream(
                            destFile,
                            part != "1"
                        ), 1024 * 1024
                    )
                    val bis = realSession.inputStream
                    var remained = realSession.headers["content-length"]?.toLongOrNull() ?: 0L
                    var read = 0
                    val buf = ByteArray(8192)
                    while (remained > 0 && read >= 0) {
                        read = bis.read(
                            buf,
                            0,
                            8192
                        )
                        if (read < 0) {
                            break
                        }
                        remained -= read.toLong()
                        fos.write(
                            buf,
                            0,
                            read
                        )
                    }
                    fos.flush()
                    if (isLast && listener != null) {
                        mainHandler.post(MediaScanRunnable(this, destFile))
                    }
                    return jsonResponse(
                        create(0, "保存到: $fullPath")
                    )
                } catch (e: IOException) {
                    return jsonResponse(
                        create(1, "IO异常，请重试")
                    )
                } finally {
                    try {
                        fos?.close()
                    } catch (e4: IOException) {
                    }
                }
            }
        } else {

            return jsonResponse(
                create(1, "参数不对")
            )
        }
    }

    /**
     * Walks up the parents of the canonical target until one equals the canonical folder. For
     * example, folder /a with name "sub/f" passes through /a/sub and then /a, giving true. The
     * name "../f" resolves to /f, whose parents never equal /a, giving false. An IOException
     * during resolution also gives false.
     */
    private fun isInsideFolder(folder: String, name: String): Boolean {
        return try {
            val base = File(folder).canonicalFile
            var parent = File(base, name).canonicalFile.parentFile
            while (parent != null) {
                if (parent == base) {
                    return true
                }
                parent = parent.parentFile
            }
            false
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Callback type held by listener; it takes the saved File.
     */
    interface FileSavedListener {
        fun onFileSaved(file: File)
    }
}
