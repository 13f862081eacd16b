package sg.cymeza.voicechat

import java.io.File
import sg.dalvadex.live.imageuploader.ImageUploadRequest

/** One picture upload of PictureUploadHelper: a success is cached for the file (by path and lastModified), then every event goes on to the callback. */
class UploadCacheListener(
    private val helper: PictureUploadHelper,
    private val callback: CallbackHandler2,
    private val file: File
) : ImageUploadRequest.Listener {
    override fun onProgress(progress: Int, preProgressStage: Int) {
        callback.onProgress(progress, preProgressStage)
    }

    override fun onSuccess(errorCode: Int, onlineUrl: String?) {
        synchronized(helper.uploadCache) {
            helper.uploadCache[file.absolutePath] = PictureUploadHelper.UploadCache(file.lastModified(), onlineUrl)
        }
        callback.onSuccess(errorCode, onlineUrl)
    }

    override fun onFailure(errorCode: Int, onlineUrl: String?, exceptionStage: Throwable) {
        callback.onFailure(errorCode, onlineUrl, exceptionStage)
    }
}
