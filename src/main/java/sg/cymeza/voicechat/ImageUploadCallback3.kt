/*
 * Turns upload listener callbacks into a single resumption of a suspended coroutine. On both
 * success and failure it unregisters the file's upload stats, then resumes with a Triple of
 * success flag, code, and either the URL or the error message.
 */
package sg.cymeza.voicechat

import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import sg.dalvadex.live.imageuploader.ImageUploadRequest

class ImageUploadCallback3(
    private val file: File,
    private val continuation: CancellableContinuation<Triple<Boolean, Int, String>>
) : ImageUploadRequest.Listener {
    override fun onSuccess(code: Int, result: String) {
        HttpUploadStatCollector.unregister(file.absolutePath)
        val urls = UrlUtils2.parseUrlPair(result)
        // If the first URL is null or empty the second is used, and if both are missing the result
        // is "".
        val url = urls.first?.takeIf { it.isNotEmpty() } ?: urls.second ?: ""
        val data = Triple(true, code, url)
        // Resuming is skipped once the continuation is no longer active, for example after
        // cancellation.
        if (continuation.isActive) {
            continuation.resume(data)
        }
    }

    override fun onProgress(percent: Int, total: Int) {

    }

    override fun onFailure(code: Int, msg: String?, extras: Throwable?) {
        HttpUploadStatCollector.unregister(file.absolutePath)
        val data = Triple(false, code, msg ?: "")
        if (continuation.isActive) {
            continuation.resume(data)
        }
    }
}
