/*
 * Bridges an SVGA parse result to an image consumer. On success it wraps the video entity in a
 * bitmap cache size result and reports hit, finish and reached events to the optional listener. It
 * then sends progress 100 and the result, and closes the result. On error it wraps the cause in an
 * IllegalStateException and reports it as a failure to both the listener and the consumer.
 */
package sg.cymeza.voicechat

import com.opensource.svgaplayer.SVGAVideoEntity

class SvgaParserCallback(
    private val logger: VoiceEventListener?,
    private val task: SvgaAnimationLoader,
    private val consumer: ResultCallback14<ImageResult<BitmapCacheSize>>,
) : com.opensource.svgaplayer.x.y {
    override fun z(videoItem: SVGAVideoEntity) {
        val bitmapCacheSize = BitmapCacheSize(videoItem)
        val result = ImageResult(
            bitmapCacheSize,
            ImageResult.defaultReleaser
        )
        val requestId = task.materialId
        val callback = logger
        try {
            // parse success
            if (callback != null) {
                callback.onProducerEvent(requestId, "SvgaParserProducer", "hit unzip cache")
                callback.onProducerFinishWithSuccess(requestId, "SvgaParserProducer")
                callback.onUltimateProducerReached(requestId, "SvgaParserProducer", true)
            }
            consumer.onProgress(100)

            consumer.onSuccess(result)
        } finally {
            // Closing happens even if a consumer call throws, so the consumer holds the result
            // open only during onSuccess.
            result.close()
        }

    }

    override fun onError(error: Throwable?) {
        val requestId = task.materialId
        val callback = logger
        if (callback != null) {
            callback.onProducerEvent(requestId, "SvgaParserProducer", "onDecode failed")
        }
        // The original error, which may be null, becomes the cause, and a null error puts null
        // into the message.
        val iae = IllegalStateException("svga parse failed : ${error?.message}", error)
        if (callback != null) {
            callback.onProducerFinishWithFailure(requestId, "SvgaParserProducer", iae)
        }
        consumer.onFailure(iae)

    }
}
