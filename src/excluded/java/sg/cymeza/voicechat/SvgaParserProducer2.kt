package sg.cymeza.voicechat

import java.io.InputStream

class SvgaParserProducer2(callback: ResultCallback<InputStream>, val request: SvgaAnimationLoader, val cacheKey: String) : DelegatingCallback<InputStream>(callback) {
    val tag = "SvgaParserProducer"

    override fun onSuccess(stream: InputStream) {
        val inputStream: InputStream = stream
        val listener: IProducerListener? = request.listener
        val requestId: String = request.materialId

        // Start is reported before the empty check, so the failure path is always preceded by a
        // start.
        listener?.onProducerStart(requestId, tag)

        // A stream that reports zero available bytes is treated as empty and fails the delegate
        // without parsing.
        if (inputStream.available() > 0) {
            val svgaLoader: com.opensource.svgaplayer.x = com.opensource.svgaplayer.control.c.d_2.value
            val streamCallback = SvgaStreamCallback(listener, request, tag, this)

            svgaLoader.w(
                inputStream,
                cacheKey,
                streamCallback,
                true
            )
        } else {
            val exception = java.lang.IllegalStateException("SvgaParserProducer : stream is empty")
            listener?.onProducerFailure(requestId, tag, exception)
            delegate.onFailure(exception)
        }
    }
}
