package sg.cymeza.voicechat

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.net.URI

class LocalFileFetchProducer() : DataSource<InputStream> {


    override fun fetch(
        consumer: ResultCallback<InputStream>,
        context: SvgaAnimationLoader
    ) {
        val listener = context.listener
        val materialId = context.materialId
        listener?.onStart(materialId, name())
        val svgaRequest = context.svgaRequest
        // Progress is reported as complete before the file is opened, so it is sent even when
        // opening fails.
        consumer.onProgress(100)
        // Only IOException is caught. URISyntaxException, or IllegalArgumentException for a
        // non-file URI, reaches the caller without any listener callback.
        try {
            val fileInputStream = FileInputStream(File(URI(svgaRequest.uri.toString())))
            listener?.onSuccess(materialId, name())
            listener?.onResult(materialId, name(), true)
            // The consumer owns the opened stream. This producer's close() does nothing to it.
            consumer.onSuccess(fileInputStream)
        } catch (ex: IOException) {
            listener?.onFailure(materialId, name(), ex)
            listener?.onResult(materialId, name(), false)
            consumer.onFailure(ex)
        }
    }

    override fun close() {
    }

    override fun name(): String {
        return "LocalFileFetchProducer"
    }
}
