package sg.cymeza.voicechat

import java.util.ArrayList

class ImageListConsumer(
    private val source: ConfigHolder5,
    private val callback: ImageExportHandler
) : ValueConsumer {

    override fun accept(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val compressImages = value as ArrayList<String>
        YYLog.info(
            "publish>ImageExportHandler",
            "compressImage consumer: ${compressImages.size}"
        )
        // Source must be ImageExportData. It is changed in place, so the callback gets the same
        // object with its items replaced.
        val data = source.apply {
            (this as ImageExportData).items = compressImages
        }
        callback.process(data)
    }

}
