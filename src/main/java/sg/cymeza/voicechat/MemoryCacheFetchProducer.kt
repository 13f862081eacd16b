package sg.cymeza.voicechat

/**
 * The first step of the svga pipeline: a hit in the memory cache answers at once, a miss goes to
 * the parser producer and its result is put into the cache on the way back.
 */
class MemoryCacheFetchProducer(
    inputProducer: SvgaParserProducer,
    momoryCache: MemoryCache<StringIntCacheKey, BitmapCacheSize>
) : DataSource<ImageResult<BitmapCacheSize>> {

    val inputProducer: DataSource<ImageResult<BitmapCacheSize>> = inputProducer
    val memoryCache: MemoryCache<StringIntCacheKey, BitmapCacheSize> = momoryCache

    override fun fetch(consumer: ResultCallback14<ImageResult<BitmapCacheSize>>, context: SvgaAnimationLoader) {
        val listener = context.listener
        val requestId = context.requestId
        listener?.onProducerStart(requestId, getName2())
        val cacheKey = context.loader.value
        val cachedResult = memoryCache.get(cacheKey)
        // A miss or invalid entry hands the request to the input producer through a wrapping
        // consumer that carries the same key and context.
        if (cachedResult == null || !cachedResult.isValid()) {
            listener?.onProducerFinishWithSuccess(requestId, getName2())
            inputProducer.fetch(CachingConsumer(consumer, cacheKey), context)
            return
        }
        if (listener != null) {
            listener.onProducerFinishWithSuccess(requestId, getName2())
            // A hit is reported as the ultimate producer, so no further producer runs for this
            // request.
            listener.onUltimateProducerReached(requestId, getName2(), true)
        }
        consumer.onProgress(100)
        consumer.onSuccess(cachedResult)
        // The cached result is closed right after onSuccess returns.
        cachedResult.close()
    }

    /** Puts each parsed result into the memory cache, then passes the cached handle on. */
    private inner class CachingConsumer(
        private val consumer: ResultCallback14<ImageResult<BitmapCacheSize>>,
        private val cacheKey: StringIntCacheKey,
    ) : ResultCallback14<ImageResult<BitmapCacheSize>> {
        override fun onStart() = consumer.onStart()

        override fun onProgress(value: Int) = consumer.onProgress(value)

        override fun onSuccess(data: ImageResult<BitmapCacheSize>) {
            val cached = memoryCache.cache(cacheKey, data, null)
            if (cached == null) {
                consumer.onSuccess(data)
            } else {
                try {
                    consumer.onSuccess(cached)
                } finally {
                    cached.close()
                }
            }
        }

        override fun onFailure(e: Exception) = consumer.onFailure(e)
    }

    override fun getName2(): String {
        return "SVGAMemoryCacheFetchProducer"
    }

    override fun close() {
        // Only the input producer is closed; the memory cache is left as it is.
        inputProducer.close()
    }
}
