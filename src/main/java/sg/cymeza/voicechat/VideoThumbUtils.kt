/*
 * Makes a JPEG cover for a local or remote video and returns its path, reusing a file that already
 * exists. The file sits at vthumb/<url hash>/<fileName>.jpg under the temp cache dir, so the same
 * url and name always map to one file. The frame at time 0 comes from MediaMetadataRetriever, or
 * from a bundled drawable when no frame is returned.
 */
package sg.cymeza.voicechat

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import java.io.File
import sg.cymeza.voicechat.common.FileUtils

object VideoThumbUtils {
    /**
     * @param url 本地或线上视频路径
     * @param fileName 需要保存的文件名
     * @return 返回封面图片路径
     */
    fun generateVideoThumb(url: String, fileName: String?): String? {
        val imageLoader = ImageLoader.getInstance(
            AppContext2.getContext()
        )
        // String.hashCode may be negative, which gives a directory name such as -12345.
        val hashCode = url.hashCode()
        val cacheDir = CacheFiles.getTempCacheDir(imageLoader.context)
        var thumbFilePath: String? = null
        if (cacheDir != null) {
            val dir = File(cacheDir, "vthumb")
            if (dir.exists() || dir.mkdirs()) {
                thumbFilePath = dir.absolutePath + File.separator + hashCode
            }
        }
        // If there is no cache dir or vthumb cannot be created, thumbFilePath stays null and the
        // file name is resolved on its own, without a parent directory.
        val outputFile = File(thumbFilePath, "$fileName.jpg")
        // An existing file is returned as it is, without being decoded or checked.
        if (!outputFile.exists()) {
            if (!FileUtils.createFile(outputFile)) {
                YYLog.warn("VideoFileUtils", "generateVideoThumb createNewFile error! " + outputFile.absolutePath)
                return null
            }
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(url)
                val bitmap = retriever.getFrameAtTime(0)
                val res =
                    bitmap ?: BitmapFactory.decodeResource(ResourceUtils.getResources2(), R.drawable.a0w)
                val success = BitmapUtils3.saveBitmap(
                    res,
                    outputFile,
                    Bitmap.CompressFormat.JPEG
                )
                if (!success) {
                    YYLog.warn(
                        "VideoFileUtils",
                        "generateVideoThumb save bitmap error! " + outputFile.absolutePath
                    )
                    return null
                }
            } catch (e: Exception) {
                // After an exception, the file created above is deleted and no path is returned.
                YYLog.debug("VideoFileUtils", "" + e.message)
                outputFile.delete()
                return null
            } finally {
                // A failure while releasing the retriever is swallowed, so it cannot replace the
                // result or an earlier return.
                runCatching {
                    retriever.release()
                }
            }
        }
        return outputFile.absolutePath
    }

}
