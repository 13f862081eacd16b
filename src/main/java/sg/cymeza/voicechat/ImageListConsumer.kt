package sg.cymeza.voicechat

import java.util.ArrayList

class ImageListConsumer(
    private val source: ConfigHolder5,
    private val callback: ImageExportHandler
) : ErrorConsumer<ArrayList<String>> {

    override fun accept(value: ArrayList<String>) {
        val compressImages = value
        YYLog.info(
            "publish>ImageExportHandler",
            "compressImage consumer: ${compressImages.size}"
        )
        // The post is changed in place: its items become the compressed copies, which go on to
        // the upload step.
        val data = source.apply {
            items = compressImages
        }
        callback.forward(data)
    }

}
