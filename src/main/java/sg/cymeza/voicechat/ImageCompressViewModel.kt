/*
 * Downscales a bitmap to given limits and writes it compressed to a content Uri, or to a file path
 * if the Uri is refused. The work runs on the IO dispatcher inside the view model scope. Success
 * or failure is published as a Boolean through saveResult. The source bitmap is always recycled
 * after a successful write.
 */
package sg.cymeza.voicechat

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import androidx.lifecycle.LiveData
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sg.dalvadex.live.abconfig.RotyLiveSettings

class ImageCompressViewModel : BaseViewModel() {
    /**
     * Mutable only inside the class; observers see it through the read-only saveResult.
     */
    private val mutableSaveResult = SafeLiveData<Boolean>()
    val saveResult: LiveData<Boolean>
        get() = mutableSaveResult

    fun saveBitmap(bitmap: Bitmap, saveTo: Uri, path: String?, maxWidth: Int,
                   maxHeight: Int, quality: Int, exactFit: Boolean) {
        // An IOException from opening or writing becomes false. Other exceptions are not caught
        // here.
        getScope().launch {
            mutableSaveResult.emitValue(
                try {
                    withContext(DispatcherHolder.getIoDispatcher()) {
                        doSaveBitmap(bitmap, saveTo, path, maxWidth, maxHeight, quality, exactFit)
                    }
                } catch (e: IOException) {
                    false
                }
            )
        }
    }

    private fun doSaveBitmap(bitmap: Bitmap, saveUri: Uri, path: String?, maxWidth: Int,
                             maxHeight: Int, quality: Int, exactFit: Boolean): Boolean {
        YYLog.warn("z", "doSaveBitmap $saveUri with path $path")
        val contentResolver: ContentResolver = AppContext2.getAppContext().getContentResolver()
        val outputStream = try {
            // A provider that returns no stream makes the save fail with false.
            contentResolver.openOutputStream(saveUri) ?: return false
        } catch (e: SecurityException) {
            // A SecurityException on the Uri falls back to writing the file at path; with no path
            // the save fails.
            if (path == null) return false
            FileOutputStream(File(path))
        }

        // 获取原始图片宽度和高度
        val width = bitmap.width
        val height = bitmap.height


        LogFacade.info("img1001","压缩前图像素数getWidth="+bitmap.width +",|| getHeight="+bitmap.height+",maxWidth:"+maxWidth+",maxHeight:"+maxHeight)
        // 判断是否需要压缩
        if (width > maxWidth || height > maxHeight) {
            // 计算需要压缩的比例
            val ratio = Math.max(width, height).toFloat()

            // 构建矩阵
            val matrix = Matrix()
            if (exactFit) {
                if (RotyLiveSettings.enableClipImageFix()) {
                    // Each axis is scaled independently, so the output is exactly maxWidth by
                    // maxHeight. For example, 4000x3000 with limits 1080x1080 gives 1080x1080, and
                    // the aspect ratio changes.
                    val scaleX = maxWidth / width.toFloat()
                    val scaleY = maxHeight / height.toFloat()
                    matrix.postScale(scaleX, scaleY)
                } else {
                    // Both scales use the longer side. For example, 4000x3000 with limits
                    // 1080x1080 scales by 0.27 and gives 1080x810.
                    matrix.postScale(maxWidth / ratio, maxHeight / ratio)
                }
            } else {
                // Both axes scale by maxWidth over the longer side, so maxHeight is ignored. For
                // example, 1000x3000 with maxWidth 1080 scales by 0.36 and gives 360x1080.
                matrix.postScale(maxWidth / ratio, maxWidth / ratio)
            }

            // 压缩bitmap
            val compressedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
            LogFacade.info("img1001","压缩后图像素数getWidth="+compressedBitmap.width +",|| getHeight="+compressedBitmap.height+",maxWidth:"+maxWidth+",maxHeight:"+maxHeight)

            // 保存压缩后的图像
            outputStream.use { output ->
                compressedBitmap.compress(ImageFormatHelper.compressFormat, quality, output)
            }
            // Recycling the caller's bitmap means it must not be drawn after saveBitmap is called.
            bitmap.recycle()
            compressedBitmap.recycle()
        } else {
            // 图片不需要压缩，直接保存
            outputStream.use { output ->
                bitmap.compress(ImageFormatHelper.compressFormat, quality, output)
            }
            // The source is recycled on this path too.
            bitmap.recycle()
        }
        // True only means the stream was written without an IOException or a security failure.
        return true
    }
}
