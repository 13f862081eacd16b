/*
 * Uploads a list of local image files, one index at a time. uploadPictureList resets both result
 * lists and starts at index 0. startUpload checks the index, the path and the file, then reads
 * only the image bounds. With a valid size, it either replays a cached result when the file's
 * modification time is unchanged, or sends an ImageUploadRequest. That request's listener goes
 * through UploadCacheListener to a PictureUploadCallback for that index. Each check that fails
 * reports a negative code to the current listener.
 */
package sg.cymeza.voicechat

import android.graphics.BitmapFactory
import android.graphics.Point
import android.net.Uri
import java.io.File
import sg.dalvadex.live.imageuploader.ImageUploadManager
import sg.dalvadex.live.imageuploader.ImageUploadRequest

/**
 * @description 图片上传功能
 */
class PictureUploadHelper {

    @JvmField
    var listener: UploadListener? = null
    /** The uploaded originals (url and size), in path order. */
    @JvmField
    val paths = ArrayList<PictureInfo>()
    /** The uploaded thumbnails, in path order. */
    @JvmField
    val uploadedUrls = ArrayList<PictureInfo>()

    /** Upload results by absolute file path, reused while the file is unchanged. */
    val uploadCache = HashMap<String, UploadCache>()

    /**
     * 上传图片
     * @param paths 本地路径集合
     * @param listener 上传监听
     */
    fun uploadPictureList(paths: List<String>?, listener: UploadListener) {
        // The listener is stored before this check, so -3 goes to the listener passed here.
        this.listener = listener
        if (paths.isNullOrEmpty()) {
            LogFacade.error("PictureUploadHelper", "uploadPictureList paths is empty")
            notifyFailure(-3)
            return
        }
        // The previous results are cleared only after the path list passes the check, so a
        // rejected call leaves them as they were.
        this.paths.clear()
        uploadedUrls.clear()
        this.listener = listener
        startUpload(0, paths)
    }

    fun startUpload(uploadedSize: Int, paths: List<String>) {
        LogFacade.info("PictureUploadHelper", "startUpload uploadedSize: $uploadedSize")
        // An index past the end reports -4. For example, index 3 with three paths fails here.
        if (uploadedSize >= paths.size) {
            LogFacade.error("PictureUploadHelper", "startUpload oversize")
            notifyFailure(-4)
            return
        }
        val path = paths.getOrNull(uploadedSize)
        // A null, empty or whitespace-only path at this index reports -5.
        if (path.isNullOrBlank()) {
            LogFacade.error("PictureUploadHelper", "startUpload path is null")
            notifyFailure(-5)
            return
        }
        val file = File(path)
        if (!file.exists()) {
            LogFacade.error("PictureUploadHelper", "startUpload file not exist")
            notifyFailure(-2)
            return
        }

        val uri = Uri.fromFile(file)
        // inJustDecodeBounds reads only the dimensions, without loading pixels. A read error or an
        // exception leaves the size null.
        val size = try {
            val input = AppContext2.getContext().contentResolver.openInputStream(uri)
            input?.use { inputStream ->
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeStream(inputStream, null, options)
                // When BitmapFactory cannot decode the stream it sets the dimensions to -1, so a
                // non-image file gives null and reports -6.
                if (options.outWidth > 0 || options.outHeight > 0) Point(options.outWidth, options.outHeight) else null
            }
        } catch (e: Exception) {
            null
        }

        if (null != size) {
            // The callback carries the size, index and paths, so cached and uploaded results both
            // reach it the same way.
            val qn = PictureUploadCallback(this, size, uploadedSize, paths)
            //检测是否存在缓存
            var temp: PictureUploadHelper.UploadCache?
            synchronized(uploadCache) { temp = uploadCache[file.absolutePath] }
            if (null != temp) {
                // A cached result is reused only when the file's modification time equals the one
                // stored with it. The callback then runs at once and no request is sent.
                if (temp!!.lastModified == file.lastModified()) {
                    qn.onSuccess(0, temp!!.result)
                    return
                }
            }

            //上传
            try {
                var avatarBytes: ByteArray
                avatarBytes = UserInfoHelper.getAvatarBytes()
                // UploadCacheListener gets the file, so the result of this upload can be tied to
                // its path and modification time.
                val request = ImageUploadRequest(2, file, avatarBytes, 0, false, null, UploadCacheListener(this,qn,file))
                ImageUploadManager.getInstance().upload(request)
            } catch (e: Exception) {
                LogFacade.error("PictureUploadHelper", "uploadByFileTransfer Exception: ", e)
            }
            return
        }

        LogFacade.error("PictureUploadHelper", "startUpload bitmap null, file path: ${file.absolutePath}")
        notifyFailure(-6)
    }

    fun notifyFailure(reason: Int) {
        listener?.onFailure(reason)
    }

    //上传回调
    interface UploadListener {
        //上传失败(-6,bitmap为null)(-5,路径为null)(-4,已上传长度大于原始长度) (-3,无效路径)(-2,文件不存在)
        fun onFailure(reason: Int)

        fun onSuccess(paths: ArrayList<PictureInfo>, urls: ArrayList<PictureInfo>)

        fun onProgress(progress: Int)
    }


    //上传缓存
    data class UploadCache(val lastModified: Long, val result: String?)
}
