/*
 * Sends a file through ReportUploader2 when the APM bucket's token is already held; otherwise it
 * asks UploadTokenManager for one and hands this uploader, the file and the listener to
 * ApmTokenCallback. Every failure path that is handled here reports code -1 and message "failed"
 * to the same LoadListener.
 */
package sg.cymeza.voicechat

import java.io.File
import java.io.FileFilter

/** Uploads APM files (type 11) to the app-log bucket, fetching the bucket's upload token first when none is held. */
class ApmFileUploader : ILoader {

    override fun load(file: File, callback: LoadListener) {
        // A ready token skips the token request, and the return keeps the request path from also
        // running.
        if (UploadTokenManager.isTokenReady(UploadTokenManager.BUCKET_APM)) {
            doUpload(file, UploadTokenManager.getToken(UploadTokenManager.BUCKET_APM), callback)
            return
        }
        try {
            UploadTokenManager.requestToken(
                UploadTokenManager.BUCKET_APM,
                ApmTokenCallback(this, file, callback)
            )
        } catch (t: Throwable) {
            callback.onFailure(-1, "failed", t)
        }
    }

    fun doUpload(file: File, token: String, cb: LoadListener) {
        try {
            // The uploader is looked up on each call, so a lookup error lands in the catch below,
            // which logs it and fails the listener.
            val uploadReq = ServiceLocator2.get(ReportUploader2::class.java)
            uploadReq.upload(
                file,
                null as FileFilter?,
                11,
                1,
                file.extension,
                null as String?,
                System.currentTimeMillis(),
                "sqtsz-app-log-bucket",
                "",
                token,
                null,
                emptyMap(),
                CallbackAdapter10(cb)
            )
        } catch (t: Throwable) {
            LogFacade.error("ApmFileUploadProxy", "doUpload apm file(11) failed: " + t.message, t)
            cb.onFailure(-1, "failed", t)
        }
    }
}
