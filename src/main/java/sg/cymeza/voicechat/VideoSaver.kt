/*
 * Copies the video at filePath into the app's /catch/video storage directory, tells the user where
 * it went and registers it with the media gallery. It runs as a Runnable, and the target name is a
 * hash of the source path plus its extension. Failing to get storage or failing to copy ends in a
 * single error toast.
 */
package sg.cymeza.voicechat

import android.content.ContentValues
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils

import java.io.File

import sg.cymeza.voicechat.common.copyFile
import sg.cymeza.voicechat.common.createFile
import sg.cymeza.voicechat.common.extension

class VideoSaver(private val filePath: String) : Runnable {

    override fun run() {
        // No directory is requested while external storage is unmounted; null then selects the
        // error message below.
        val path = if (!StorageUtils3.isExternalStorageMounted()) {
            null
        } else {
            NewResourceUtils.getStorageDir("/catch/video")
        }

        val errorMsg = if (path == null) {
            NewResourceUtils.getString(R.string.sm)
        } else {
            var extension = filePath.extension
            // A path without an extension gets mp4, so /x/clip is saved as the hashed name
            // followed by .mp4.
            if (TextUtils.isEmpty(extension)) {
                extension = "mp4"
            }
            val fileName = filePath.hashedName() + "." + extension
            val copyFile = File(path.absolutePath + File.separator + fileName)
            // A failed create is only logged; whether the copy succeeds decides the outcome.
            if (!copyFile.createFile()) {
                LogFacade.warn("IVideoPicViewerInteractorImpl", "saveVideo createNewFile error! " + copyFile.absolutePath)
            }
            LogFacade.info("IVideoPicViewerInteractorImpl", "saveVideo " + copyFile.absolutePath)
            if (File(filePath).copyFile(copyFile)) {

                ToastUtils.showToast(0, NewResourceUtils.getString(R.string.a5c, copyFile.absolutePath))

                // 通知相册更新
                try {
                    // From Android 10 the export helper does the work; earlier versions insert a
                    // MediaStore row with the absolute path in DATA and broadcast a scan intent
                    // for the returned uri.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        VideoGalleryExporter.saveVideo(copyFile.absolutePath, copyFile.name)
                    } else {
                        val currTimeMillis = System.currentTimeMillis()
                        val values = ContentValues().apply {
                            put(MediaStore.Video.Media.TITLE, copyFile.name)
                            put(MediaStore.Video.Media.DISPLAY_NAME, copyFile.name)
                            put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                            put(MediaStore.Video.Media.DATE_TAKEN, currTimeMillis)
                            put(MediaStore.Video.Media.DATE_MODIFIED, currTimeMillis)
                            put(MediaStore.Video.Media.DATE_ADDED, currTimeMillis)
                            put(MediaStore.Video.Media.DURATION, 0)
                            put(MediaStore.Video.Media.DATA, copyFile.absolutePath)
                            put(MediaStore.Video.Media.SIZE, copyFile.length())
                        }
                        val uri = AppContext2.get().contentResolver.insert(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            values,
                        )
                        val scanIntent =
                            Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
                        scanIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        AppContext2.get().sendBroadcast(scanIntent)
                    }
                } catch (ne: Throwable) {
                }
                // Runs on every Android version after the success toast, even if the gallery step
                // threw, because that block swallows all Throwables.
                MediaScannerConnection.scanFile(
                    AppContext2.get(), arrayOf(copyFile.absolutePath), arrayOf("video/mp4"), MediaScanCompletedListener()
                )

                // Returning here skips the error toast at the end.
                return
            } else {
                NewResourceUtils.getString(R.string.sm)
            }
        }
        ToastUtils.showToast(0, errorMsg);
    }
}
