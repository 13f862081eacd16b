package sg.cymeza.voicechat

class MemoryCacheFetchProducer(
    inputProducer: SvgaParserProducer,
    momoryCache: MemoryCache<SvgaCacheKey, CachedSvga>
) : DataSource<ImageResult<CachedSvga>> {

    val inputProducer: DataSource<ImageResult<CachedSvga>> = inputProducer
    val memoryCache: MemoryCache<SvgaCacheKey, CachedSvga> = momoryCache

    override fun fetch(consumer: ResultCallback14<ImageResult<CachedSvga>>, context: SvgaAnimationLoader) {
        val listener = context.listener
        val requestId = context.requestId
        if (listener != null) {
            listener.onProducerStart(requestId, getName2())
        }
        // The loader's key must be non-null; the !! throws otherwise.
        val cacheKey = context.loader.value
        val cachedResult = memoryCache.get(cacheKey!!)
        // A miss or invalid entry hands the request to the input producer through a wrapping
        // consumer that carries the same key and context.
        if (cachedResult == null || !cachedResult.isValid()) {
            val statuServer = SvgaMemoryCacheFetchProducer(consumer, context, this, cacheKey)
            inputProducer.fetch(statuServer, context)
            return
        }
        if (listener != null) {
            listener.onProducerFinish(requestId, getName2())
            // A hit is reported as the ultimate producer, so no further producer runs for this
            // request.
            listener.onUltimateProducerReached(requestId, getName2(), true)
        }
        consumer.onProgressUpdate(100)
        consumer.onNewResult(cachedResult)
        // The cached result is closed right after onNewResult returns.
        cachedResult.close()
    }

    override fun getName2(): String {
        return "SVGAMemoryCacheFetchProducer"
    }

    override fun close() {
        // Only the input producer is closed; the memory cache is left as it is.
        inputProducer.close()
    }
}
