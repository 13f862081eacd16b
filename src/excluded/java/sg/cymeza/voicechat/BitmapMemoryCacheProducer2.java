/*
 * Serves images from a memory cache before handing the request to the next producer in a chain.
 * produceResults builds a cache key from the request and caller context, looks it up, and passes
 * any hit to the consumer; a hit whose image info has its secondary flag set counts as final and
 * ends the call. If there is no final hit and the request's lowest permitted level stops at the
 * bitmap memory cache, a null final result is sent. Otherwise the consumer is wrapped through
 * createConsumer and the request goes on to nextProducer. Each step is logged to the request's
 * listener under the name from getProducerName.
 */
package sg.cymeza.voicechat;

import com.facebook.common.internal.ImmutableMap;
import com.facebook.imagepipeline.request.ImageRequest;

// Memory Cache Producer
public class BitmapMemoryCacheProducer2 implements ImageProducer<CloseableReference<CloseableImage>> {
    public final MemoryCache<UriKeyed, CloseableImage> memoryCache;
    public final ImageCacheFactory cacheKeyFactory;
    public final ImageProducer<CloseableReference<CloseableImage>> nextProducer;

    public BitmapMemoryCacheProducer2(MemoryCache<UriKeyed, CloseableImage> memoryCache, ImageCacheFactory cacheKeyFactory,
                                      ImageProducer<CloseableReference<CloseableImage>> nextProducer) {
        this.memoryCache = memoryCache;
        this.cacheKeyFactory = cacheKeyFactory;
        this.nextProducer = nextProducer;
    }

    @Override
    public final void produceResults(CallerContext<CloseableReference<CloseableImage>> consumer, ImageRequestState producerContext) {
        try {
            Trace2.mark();
            ImageLoggerListener producerListener = producerContext.getProducerContext();
            String requestId = producerContext.getId();
            producerListener.logStatus(requestId, this.getProducerName());

            // 从内存中取缓存
            ImageRequest imageRequest = producerContext.getImageRequest();
            // The key factory must be a DefaultImageCacheFactory at runtime; any other
            // implementation makes this cast throw.
            CacheKey cacheKey = ((DefaultImageCacheFactory) this.cacheKeyFactory).getCacheKey(imageRequest, producerContext.getCallerContext());
            CloseableReference cachedResult = this.memoryCache.get(cacheKey);

            if (cachedResult != null) {
                CloseableImage cachedImage = (CloseableImage) cachedResult.get();
                // The secondary flag decides both the status passed on and whether the lookup
                // stops here; the image info must be a ChannelSettings or the cast throws.
                boolean isDecoded = ((ChannelSettings) cachedImage.getImageInfo()).secondary;

                if (isDecoded) {
                    // The extras map is built only when the listener is enabled for this request
                    // id; otherwise null is logged.
                    producerListener.logExtras(requestId, this.getProducerName(), producerListener.isEnabled(requestId)
                            ? ImmutableMap.of("cached_value_found", "true") : null);
                    producerListener.logFlag(requestId, this.getProducerName(), true);
                    consumer.setProgress(1.0F);
                }

                // A hit is delivered with status 1 when final and 0 when not, so a non-final hit
                // reaches the consumer before whatever the downstream producers return.
                consumer.onNewResult(isDecoded ? 1 : 0, cachedResult);
                // The reference obtained from the cache is closed right after delivery, for both
                // final and non-final hits.
                cachedResult.close();
                if (isDecoded) {
                    return;
                }
            }

            // 判断是否是RequestLevel.BITMAP_MEMORY_CACHE
            if (producerContext.getLowestPermittedRequestLevel().getValue() >= ImageRequest.RequestLevel.BITMAP_MEMORY_CACHE.getValue()) {
                // 缓存未命中且不允许继续向下请求，返回空结果
                producerListener.logExtras(requestId, this.getProducerName(), producerListener.isEnabled(requestId) ? ImmutableMap.of("cached_value_found", "false") : null);
                producerListener.logFlag(requestId, this.getProducerName(), false);
                // No lower level may be tried, so the miss ends the request with a final null
                // result.
                consumer.onNewResult(1, null);
            } else {
                // The wrapper receives the cache key and the request's h flag, which ties results
                // from nextProducer back to this producer.
                CallerContext wrappedConsumer = this.createConsumer(consumer, cacheKey, producerContext.getImageRequest().h, producerContext);
                producerListener.logExtras(requestId, this.getProducerName(), producerListener.isEnabled(requestId) ?
                        ImmutableMap.of("cached_value_found", "false") : null);

                Trace2.mark();
                this.nextProducer.produceResults(wrappedConsumer, producerContext);
                Trace2.mark();
            }
        } finally {
            Trace2.mark();
        }

    }

    public CallerContext createConsumer(CallerContext consumer, CacheKey cacheKey, boolean cached, ImageRequestState context) {
        return new BitmapMemoryConsumer(this, consumer, context, cacheKey, cached);
    }

    /**
     * This short name tags every listener call made by produceResults.
     */
    public String getProducerName() {
        return "BC";
    }
}
