/*
 * Uploads a file to a fixed bucket through ReportUploader2, first requesting an upload token when
 * UploadTokenManager has none ready. The caller's LogSink2 is passed through to the uploader.
 * Token-request failures and thrown errors are reported on that same sink through logError.
 */
package sg.dalvadex.live.imageuploader

import java.io.File
import sg.cymeza.voicechat.AppLog
import sg.cymeza.voicechat.LogSink2
import sg.cymeza.voicechat.ReportUploader2
import sg.cymeza.voicechat.ResultCallback15
import sg.cymeza.voicechat.ServiceLocator2
import sg.cymeza.voicechat.UploadTokenManager
import sg.cymeza.voicechat.UrlConfigProxy

object IMAudioFileUploader {
    private const val type = 32
    private const val TAG = "IMAudioFileUploader"
    /**
     * The String type parameter carries the bucket name and shadows the numeric constant, so the
     * constant must be referenced as IMAudioFileUploader.type.
     */
    private fun doUpload(file: File, type: String, token: String, cb: LogSink2) {
        try {
            val reportUploader =
                    ServiceLocator2.get(ReportUploader2::class.java)
            reportUploader.uploadMinimal(
                    file,
                    IMAudioFileUploader.type,
                    1,
                    System.currentTimeMillis(),
                    type,
                    UrlConfigProxy.instance.delegate.getBfsUploadPermanentPrivateBucketUrl(),
                    token,
                    null,
                    emptyMap(),
                    cb)
        } catch (e: Throwable) {
            AppLog.errorWithThrowable(TAG, "doUpload file(${IMAudioFileUploader.type}) failed: " + e.message, e)
            // Errors thrown while locating or starting the uploader are reported with code -1 and
            // do not propagate to the caller.
            cb.logError(-1, "failed", e)
        }

    }

    fun upload(file: File, cb: LogSink2) {
        val bucket = "sqtsz-enc-no-expire"
        if (UploadTokenManager.isTokenReady(bucket)) {
            doUpload(file, bucket, UploadTokenManager.getToken(bucket), cb)
        } else {
            // 尚无上传凭证时先请求，成功后再上传
            try {
                // On success, the token is read again from the manager rather than taken from the
                // callback, and the upload then proceeds with the same file and sink.
                UploadTokenManager.requestToken(bucket, object : ResultCallback15 {
                    override fun onFailure(result: Int, desc: String) {
                        AppLog.verbose(TAG, "request upload token failed " + result + " with : " + desc)
                        // The request's result code and description are forwarded unchanged.
                        cb.logError(result, desc, null)
                    }

                    override fun onSuccess(result: Int, desc: String?) {
                        AppLog.verbose(TAG, "request upload token success")
                        doUpload(file, bucket, UploadTokenManager.getToken(bucket), cb)
                    }
                })
            } catch (e: Throwable) {
                cb.logError(-1, "failed", e)
            }

        }
    }
}
