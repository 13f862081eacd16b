/*
 * Copies the source image into a hidden temporary file in albumDir. If the copy succeeds, it
 * launches an upload coroutine on the uploader's view model and stores that coroutine as the
 * owner's single upload job. If the source is null or the copy throws, it logs the failure and
 * reports code 9 to the uploader, but only when an item is present.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.launch
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class ProfileImageCopier(
    @JvmField val albumDir: File,
    @JvmField val uploader: PhotoUploader,
    @JvmField val source: File?,
    @JvmField val item: AlbumItem?,
    @JvmField val index: Int,
) : Runnable {

    override fun run() {
        TempAlbumCleaner.clean()
        // The name is, for example, .tem_album_<millis><extension>, so every run writes to a fresh
        // hidden file.
        val tempName = ".tem_album_" + System.currentTimeMillis() + ImageFormatHelper.extension
        val tempFile = File(albumDir, tempName)
        val source = this.source
        val item = this.item
        val index = this.index
        if (source != null) {
            var output: FileOutputStream? = null
            var input: FileInputStream? = null
            var copied = false
            try {
                input = FileInputStream(source)
                if (tempFile.exists()) {
                    tempFile.delete()
                }
                output = FileOutputStream(tempFile)
                // The loop copies in 4096-byte chunks until read returns -1; a 10000-byte file is
                // written as 4096, 4096 and 1808 bytes.
                val buffer = ByteArray(4096)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                // Set only after the whole stream is written without an IOException.
                copied = true
            } catch (e: IOException) {
                AppLog.error("ProfileAlbumModel", "copyFile failed to copy image", e)
            } finally {
                if (output != null) {
                    try {
                        output.flush()
                        // The sync pushes the bytes to the device before close; flush and sync
                        // errors are ignored so that close still runs.
                        output.fd.sync()
                    } catch (e: IOException) {
                    } finally {
                        try {
                            output.close()
                        } catch (e: IOException) {
                        }
                    }
                }
                FileUtil.closeQuietly(input)
            }
            if (copied) {
                val absolutePath = source.absolutePath
                val viewModel = uploader.viewModel
                // The coroutine uploads the source file's absolute path together with item, which
                // may be null, and index.
                val job = viewModel.scope.launch {
                    viewModel.uploadPhoto(item, index, absolutePath)
                }
                val jobOwner = viewModel.uploader
                AppLog.info("ProfileAlbumModel", "addUploadJob index$index")
                // Cancelling the previous job leaves only the newest upload running.
                jobOwner.uploadJob?.cancel(null)
                jobOwner.uploadJob = job
                return
            }
        }
        AppLog.error("ProfileAlbumModel", "copyFile failed, cancel process")
        if (item != null) {
            // A null source is reported with an empty path.
            uploader.onUploadFail(9, source?.absolutePath ?: "", item, index)
        }
    }
}
