/*
 * Data source that opens the local file named by the request URI and hands the stream to the
 * consumer. Progress is reported as 100 before the file is opened. The listener, when present,
 * gets a start event and then either success events or failure events, each tagged with the
 * material id and producer name.
 */
package sg.cymeza.voicechat

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.net.URI

class LocalFileFetchProducer() : DataSource<InputStream> {

    override fun fetch(
        consumer: ResultCallback14<InputStream>,
        context: SvgaAnimationLoader
    ) {
        val listener = context.listener
        val materialId = context.materialId
        listener?.onProducerStart(materialId, getName2())
        val svgaRequest = context.svgaRequest
        consumer.onProgress(100)
        try {
            // URISyntaxException and IllegalArgumentException from a malformed or non-file URI are
            // not IOExceptions and escape this catch; a missing file raises FileNotFoundException,
            // which is caught.
            val fileInputStream = FileInputStream(File(URI(svgaRequest.uri.toString())))
            listener?.onProducerFinishWithSuccess(materialId, getName2())
            listener?.onUltimateProducerReached(materialId, getName2(), true)
            consumer.onSuccess(fileInputStream)
        } catch (ex: IOException) {
            listener?.onProducerFinishWithFailure(materialId, getName2(), ex)
            listener?.onUltimateProducerReached(materialId, getName2(), false)
            consumer.onFailure(ex)
        }
    }

    /**
     * Holds no resources; the opened stream belongs to the consumer once onSuccess is called.
     */
    override fun close() {
    }

    override fun getName2(): String {
        return "LocalFileFetchProducer"
    }
}
