/*
 * Opens the asset named by the request URI's path as an InputStream, reports the start and the
 * outcome to the optional listener, and gives the consumer either the open stream or the
 * exception.
 */
package sg.cymeza.voicechat

import java.io.InputStream

class AssetFetcher : DataSource<InputStream> {
    override fun fetch(consumer: ResultCallback14<InputStream>, context: SvgaAnimationLoader) {
        val listener = context.listener
        val materialId = context.materialId
        val producerName = "AssetFetcherProducer"
        listener?.onProducerStart(materialId, producerName)
        val imageRequest = context.svgaRequest
        try {
            var context2 =
                context.contextRef?.get() ?: AppContext2.context
            val path = imageRequest.uri.path
            // Asset names are relative, so the leading slash is dropped: a path of /a/b.svga opens
            // asset a/b.svga; a null path throws here and takes the failure branch.
            val fileName = path!!.substring(1)//去掉斜杠
            val data = context2.assets.open(fileName)
            listener?.onProducerFinishWithSuccess(materialId, producerName)
            listener?.onUltimateProducerReached(materialId, producerName, true)
            consumer.onProgress(100)
            consumer.onSuccess(data)
            return
        } catch (e: Exception) {
            listener?.onProducerFinishWithFailure(materialId, producerName, e)
            listener?.onUltimateProducerReached(materialId, producerName, false)
            consumer.onFailure(e)
            return
        }
    }

    override fun getName2(): String {
        return "AssetFetcherProducer"
    }

    override fun close() {

    }
}
