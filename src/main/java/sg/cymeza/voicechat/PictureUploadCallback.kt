/*
 * Handles one step of a sequential picture upload driven by PictureUploadHelper. Each callback
 * knows its index in urls; on success it appends the full and thumbnail paths to the helper's
 * lists and starts the next index, or reports all results after the last one. Progress is given as
 * a 0-100 percentage of the whole batch.
 */
package sg.cymeza.voicechat

import android.graphics.Point

class PictureUploadCallback(
    @JvmField val uploadState: PictureUploadHelper,
    @JvmField val size: Point,
    @JvmField val index: Int,
    @JvmField val urls: List<String>,
) : CallbackHandler2 {
    override fun onSuccess(resultCode: Int, result: String?) {
        // Index 1 holds the full image path and index 4 the thumbnail; if either is empty the
        // batch fails with code -1.
        val parts = UrlUtils2.parseImageUrls(result)
        val rowImagePath = parts[1]
        val thumbPath = parts[4]
        if (rowImagePath.isNullOrEmpty()
            || thumbPath.isNullOrEmpty()
        ) {
            LogUtils.error(
                "PictureUploadHelper",
                "startUpload upload fail, resultCode: $resultCode, result: $result"
            )
            uploadState.notifyFailure(-1)
            return
        }
        // Both entries use this picture's size.x and size.y.
        uploadState.paths.add(
            PictureInfo(rowImagePath, size.x, size.y)
        )
        val picInfo = PictureInfo(
                thumbPath, size.x, size.y)
        uploadState.uploadedUrls.add(
            picInfo
        )
        if (index < urls.size - 1) {
            // Example: with 4 urls, finishing index 0 reports 25 before uploading index 1.
            val nextProgress = (index + 1) * 100 / urls.size
            uploadState.listener?.onProgress(nextProgress)
            uploadState.startUpload(index + 1, urls)
        } else {
            uploadState.listener?.onSuccess(uploadState.paths, uploadState.uploadedUrls)
        }
    }

    override fun onFailure(resultCode: Int, desc: String?, throwable: Throwable) {
        uploadState.notifyFailure(resultCode)
    }

    override fun onProgress(uploadedSize: Int, totalSize: Int) {
        // Integer math: with 3 urls, index 1 and 50 of 100 bytes sent, 1*100/3 = 33 plus 33*50/100
        // = 16 gives 49.
        val progress = index * 100 / urls.size + 100 / urls.size * uploadedSize / totalSize
        uploadState.listener?.onProgress(progress)
    }
}
