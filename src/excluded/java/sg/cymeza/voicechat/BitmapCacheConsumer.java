/*
 * Sits between an image producer and the downstream consumer, checking each decoded-image result
 * against the bitmap memory cache, optionally storing it there, then passing something on. A
 * non-final result is replaced by the cached image unless the new one rates higher. Results
 * carrying flag 8 skip the cache, and a null result is forwarded only when final. The cache step
 * is reported to the request's producer context as "BC" start and finish, and Trace2.mark brackets
 * each call.
 */
package sg.cymeza.voicechat;

/**
 * Consumer that stores results in the bitmap memory cache and may forward a cached image instead.
 */
public final class BitmapCacheConsumer extends ForwardingConsumer<CloseableRef<DecodedImage>, CloseableRef<DecodedImage>> {
    public final UriKeyed uriKey;
    public final BitmapMemoryCacheProducer2 producer;
    public final boolean shouldCache;
    public final ImageRequestState request;

    public BitmapCacheConsumer(BitmapMemoryCacheProducer2 p, ImageConsumer c, ImageRequestState r, UriCacheKey k, boolean sc) {
        super(c);
        this.producer = p;
        this.request = r;
        this.uriKey = k;
        this.shouldCache = sc;
    }

    @Override
    public final void handleResult(int flags, Object newResult) {
        CloseableRef result = (CloseableRef) newResult;
        ImageRequestState producerContext = this.request;

        try {
            Trace2.mark();
            boolean isLast = ConsumerStatus.isLast(flags);

            if (result != null) {
                ((DecodedImage) result.get()).getClass();
                if (!ConsumerStatus.hasFlag(flags, 8)) {
                    // Look in bitmap memory cache
                    producerContext.getProducerContext().onStart(producerContext.getId(), "BC");
                    UriKeyed cacheKey = this.uriKey;
                    BitmapMemoryCacheProducer2 producer = this.producer;
                    // Only non-final results consult the cache; a final result always goes on to
                    // be cached and forwarded.
                    if (!isLast) {
                        CloseableRef referenceElseRef = producer.memoryCache.get(cacheKey);
                        // The cached image is forwarded unless the new result has higher quality
                        if (referenceElseRef != null) {
                            boolean isResultBetter = false;
                            try {
                                ImageQuality result2Info = ((DecodedImage) result.get()).getQuality();
                                ImageQuality referenceElseInfo = ((DecodedImage) referenceElseRef.get()).getQuality();
                                // Example: a cached limit of 720 that is not secondary, against a
                                // new limit of 1080, makes the new result better, so it falls
                                // through to caching. If the cached image is secondary, it is
                                // forwarded whatever the limits.
                                if (!((ChannelSettings) referenceElseInfo).secondary && ((ChannelSettings) referenceElseInfo).limit < ((ChannelSettings) result2Info).limit) {
                                    isResultBetter = true;
                                }
                                if (!isResultBetter) {
                                    producerContext.getProducerContext().onFinish(producerContext.getId(), "BC");
                                    this.consumer.onNewResult(flags, referenceElseRef);
                                    return;
                                }
                            } finally {
                                // The reference obtained from the cache is released on both paths:
                                // after it has been forwarded, or when the new result wins.
                                CloseableRef.closeQuietly(referenceElseRef);
                            }
                        }
                    }

                    CloseableRef cachedResult = null;
                    if (this.shouldCache) {
                        cachedResult = producer.memoryCache.cache(cacheKey, result);
                    }
                    try {
                        if (isLast) {
                            this.consumer.onProgress(1.0F);
                        }
                        producerContext = this.request;
                        producerContext.getProducerContext().onFinish(producerContext.getId(), "BC");
                        ImageConsumer consumer = this.consumer;
                        // When caching is off or the cache returns null, the original result is
                        // forwarded instead of the cache's reference.
                        CloseableRef toForward = cachedResult;
                        if (cachedResult == null) {
                            toForward = result;
                        }
                        consumer.onNewResult(flags, toForward);
                    } finally {
                        CloseableRef.closeQuietly(cachedResult);
                    }
                    return;

                } else {
                    this.consumer.onNewResult(flags, result);
                }
                return;
            }
            // Null non-final results are dropped without notifying the consumer.
            if (isLast) {
                this.consumer.onNewResult(flags, null);
            }
        } finally {
            Trace2.mark();
        }
    }
}
