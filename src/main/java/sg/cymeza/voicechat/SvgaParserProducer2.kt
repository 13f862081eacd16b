package sg.cymeza.voicechat

import com.opensource.svgaplayer.control.SvgaSourceRegistry
import java.io.InputStream

/**
 * Receives the svga stream from the fetch producer, parses it into the unzip cache under cacheKey
 * and hands the movie to the parser producer's consumer.
 */
class SvgaParserProducer2(
    private val consumer: ResultCallback14<ImageResult<BitmapCacheSize>>,
    val request: SvgaAnimationLoader,
    val cacheKey: String,
) : ResultCallback14<InputStream> {
    val tag = "SvgaParserProducer"

    override fun onStart() = consumer.onStart()

    override fun onProgress(value: Int) = consumer.onProgress(value)

    override fun onSuccess(stream: InputStream) {
        val listener = request.listener
        val requestId: String = request.materialId

        // Start is reported before the empty check, so the failure path is always preceded by a
        // start.
        listener?.onProducerStart(requestId, tag)

        // A stream that reports zero available bytes is treated as empty and fails the consumer
        // without parsing.
        if (stream.available() > 0) {
            val parser = com.opensource.svgaplayer.x(SvgaSourceRegistry.sContext)
            parser.w(stream, cacheKey, SvgaParserCallback(listener, request, consumer), true)
        } else {
            val exception = IllegalStateException("SvgaParserProducer : stream is empty")
            listener?.onProducerFinishWithFailure(requestId, tag, exception)
            consumer.onFailure(exception)
        }
    }

    override fun onFailure(e: Exception) = consumer.onFailure(e)
}
