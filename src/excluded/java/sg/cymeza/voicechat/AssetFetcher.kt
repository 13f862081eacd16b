package sg.cymeza.voicechat

import com.opensource.svgaplayer.control.c
import java.io.InputStream

/**
 * Opens the request's file from the app assets. The listener gets start, then either success plus
 * finished(true) or failure plus finished(false).
 */
class AssetFetcher : DataSource<InputStream> {
    override fun fetch(consumer: ResultCallback14<InputStream>, context: SvgaAnimationLoader) {
        val listener = context.listener
        val materialId = context.materialId
        val producerName = "AssetFetcherProducer"
        listener?.onRequestStart(materialId, producerName)
        val imageRequest = context.svgaRequest
        try {
            var context2 =
                context.contextRef?.get() ?: c.sContext
            val path = imageRequest.uri.path
            // Strips the leading slash, so "/a/b.svga" becomes "a/b.svga". A null path throws and
            // takes the failure branch.
            val fileName = path!!.substring(1)//去掉斜杠
            val data = context2.assets.open(fileName)
            listener?.onRequestSuccess(materialId, producerName)
            listener?.onRequestFinished(materialId, producerName, true)
            consumer.onProgress(100)
            // The stream is passed on still open and is not closed here.
            consumer.onSuccess(data)
            return
        } catch (e: Exception) {
            listener?.onRequestFailure(materialId, producerName, e)
            listener?.onRequestFinished(materialId, producerName, false)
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
