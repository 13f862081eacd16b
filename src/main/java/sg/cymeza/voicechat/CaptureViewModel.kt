package sg.cymeza.voicechat

import java.io.File
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import sg.dalvadex.live.imageuploader.ImageUploadManager
import sg.dalvadex.live.imageuploader.ImageUploadRequest

/**
 * State of the eye-match photo capture: the photo taken and waiting for confirmation, whether it is
 * being uploaded, and the upload of its file.
 */
class CaptureViewModel : BaseViewModel() {
    @JvmField
    val logTag = "eyeMatch-captureVM"

    /** true while a taken photo waits for confirmation, false to go back to the preview. */
    @JvmField
    val captureData = MainThreadLiveData<Boolean>()

    @JvmField
    val uploading = MainThreadLiveData<Boolean>()

    /** Local path of the photo last taken. */
    @JvmField
    var uploadedPath: String = ""

    /** Uploads the picture file; returns the server's reply (JSON with "url" and "url_jpg"), throws when the upload fails. */
    suspend fun uploadRawPic(path: String): String? = suspendCancellableCoroutine { cont ->
        val listener = object : ImageUploadRequest.Listener {
            override fun onProgress(progress: Int, preProgressStage: Int) {
                LogFacade.debug(logTag, "uploadRawPic progress $progress")
            }

            override fun onSuccess(errorCode: Int, onlineUrl: String?) {
                if (cont.isActive) cont.resume(onlineUrl)
            }

            override fun onFailure(errorCode: Int, onlineUrl: String?, exceptionStage: Throwable?) {
                if (cont.isActive) cont.resumeWithException(IOException("upload failed, code $errorCode", exceptionStage))
            }
        }
        BaseViewModel.emitValue(uploading, true)
        val request = ImageUploadRequest(
            ImageUploadRequest.SERVICE_TYPE_IMAGE_UPLOAD_WITH_THUMB, File(path), UserInfoHelper.getAvatarBytes(), 0, false, null, listener
        )
        ImageUploadManager.getInstance().upload(request)
    }
}
