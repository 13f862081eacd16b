/*
 * Forms one step of a ChainedHandler chain that uploads the pictures of a ConfigHolder5 item and
 * passes every other item straight on. After a successful upload, the JPEG and WebP result lists
 * are serialised to JSON into the item's title and description before the item is forwarded.
 * Failures go to reportError instead of forward. Upload progress is reported in the upper half of
 * the listener's range.
 */
package sg.cymeza.voicechat

import java.util.ArrayList

internal class ImageUploadHandler : ChainedHandler() {
    /**
     * The uploader is created on the first ConfigHolder5 item and then reused for later items.
     */
    val lazyUploader: Lazy<PictureUploadHelper> = lazy { PictureUploadHelper() }
    override fun process(data: ConfigItem) {
        if (data is ConfigHolder5) {
            YYLog.info("publish>ImageUploadHandler", "uploadPictureList")
            val list = data.items
            lazyUploader.value.uploadPictureList(list,
                object : PictureUploadHelper.UploadListener {
                    override fun onSuccess(jpgList: ArrayList<PictureInfo>, webpList: ArrayList<PictureInfo>) {
                        YYLog.info("publish>ImageUploadHandler", "onSuccess jpgList: ${jpgList.size}, webpList: ${webpList.size}")
                        // Both result lists must be non-empty; if either is empty, the item fails
                        // with code 12 and is not forwarded.
                        if (jpgList.isEmpty() || webpList.isEmpty()) {
                            reportError(UploadResult2.UploadFail(12), data)
                            return
                        }

                        // The title and description fields are overwritten with the JSON lists, so
                        // any earlier text in them is lost before forwarding.
                        data.title = GsonUtils.listToJson(jpgList, PictureInfo::class.java)
                        data.description = GsonUtils.listToJson(webpList, PictureInfo::class.java)
                        forward(data)
                    }

                    override fun onProgress(progress: Int) {
                        LogFacade.verbose("publish>ImageUploadHandler", "onProgress $progress")
                        // Maps upload progress 0 to 100 onto 50 to 100; for example, 40 gives 20 +
                        // 50 = 70. Nothing is sent when no listener is set.
                        listener?.onStateChanged((progress * 0.5f).toInt() + 50)
                    }

                    override fun onFailure(errorCode: Int) {
                        reportError(UploadResult2.UploadFail(errorCode), data)
                    }
                })
        } else forward(data)
    }
}
