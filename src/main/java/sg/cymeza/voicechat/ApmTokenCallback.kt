package sg.cymeza.voicechat

import java.io.File

/** Continues an APM file upload once the app-log bucket's token has arrived, or fails it. */
class ApmTokenCallback(
    private val uploader: ApmFileUploader,
    private val file: File,
    private val callback: LoadListener
) : ResultCallback15 {
    override fun onSuccess(code: Int, message: String?) {
        uploader.doUpload(file, UploadTokenManager.getToken(UploadTokenManager.BUCKET_APM), callback)
    }

    override fun onFailure(code: Int, message: String?) {
        callback.onFailure(code, message, null)
    }
}
