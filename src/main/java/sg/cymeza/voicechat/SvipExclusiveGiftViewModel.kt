package sg.cymeza.voicechat

import android.graphics.BitmapFactory
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/** State of the svip exclusive gift dialog: the gift preview image and its width to height ratio. */
class SvipExclusiveGiftViewModel : BaseViewModel() {
    private val preview = MutableSharedFlow<Pair<String, Float>>(replay = 1)

    /** (image url, width / height) of the loaded preview. */
    val previewFlow: SharedFlow<Pair<String, Float>> get() = preview

    /**
     * Downloads the preview to the media cache and emits it with its aspect ratio; an empty url, a
     * failed download or an undecodable image emits nothing.
     */
    fun loadPreview(url: String) {
        if (url.isEmpty()) {
            return
        }
        val path = File(MediaFileCache.getCacheDir2(), "svip_preview_" + url.hashCode()).absolutePath
        MediaFileCache.loadFileAsync(url, path, object : DownloadListener2 {
            override fun onSuccess(file: File) {
                val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(file.absolutePath, options)
                if (options.outWidth <= 0 || options.outHeight <= 0) {
                    LogFacade.warn(TAG, "loadPreview cannot decode $url")
                    return
                }
                val ratio = options.outWidth.toFloat() / options.outHeight
                getScope().launch { preview.emit(url to ratio) }
            }

            override fun onProgress(progress: Int): Boolean = false

            override fun onError(errorCode: Int, message: String?) {
                LogFacade.warn(TAG, "loadPreview fail $errorCode $message")
            }
        })
    }

    companion object {
        private const val TAG = "SvipExclusiveGiftVM"
    }
}
