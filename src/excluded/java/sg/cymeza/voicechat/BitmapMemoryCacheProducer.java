/*
 * Serves images for requests whose BitmapTransform supplies a cache key from a memory cache, and
 * fills that cache as results arrive from the wrapped input producer. produceResults passes the
 * request straight on when there is no such key; otherwise it looks the key up, delivers a hit at
 * full progress, and on a miss wraps the consumer in BitmapMemoryCacheConsumer before delegating.
 * The wrapper caches final results, and intermediate ones too when the transform is a
 * CloseCallback, and forwards the cached reference in place of the original whenever caching
 * returned one. All logging goes through the request's listener under the "PBMC" tag.
 */
package sg.cymeza.voicechat;

import com.facebook.common.internal.ImmutableMap;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.Map;

public final class BitmapMemoryCacheProducer implements ImageProducer<CloseableReference<CloseableImage>> {

    public final MemoryCache<UriKeyed, CloseableImage> memoryCacheRef;
    public final ImageCacheFactory cacheKeyFactory;
    public final ImageProducer<CloseableReference<CloseableImage>> inputProducer;

    public BitmapMemoryCacheProducer(
            MemoryCache memoryCache,
            ImageCacheFactory cacheKeyFactory,
            PostprocessorProducer inputProducer) {
        memoryCacheRef = memoryCache;
        this.cacheKeyFactory = cacheKeyFactory;
        this.inputProducer = inputProducer;
    }

    @Override
    public void produceResults(CallerContext<CloseableReference<CloseableImage>> consumer, final ImageRequestState producerContext) {
        final ImageLoggerListener listener = producerContext.getProducerContext();
        final String id = producerContext.getId();
        final ImageRequest imageRequest = producerContext.getImageRequest();
        final Object callerContext = producerContext.getCallerContext();
        BitmapTransform postprocessor = imageRequest.j;

        // Without a transform cache key there is nothing to store the entry under, so the cache is
        // skipped and the original consumer receives results directly.
        if (postprocessor == null || postprocessor.getCacheKey() == null) {
            inputProducer.produceResults(consumer, producerContext);
            return;
        }

        listener.logStatus(id, "PBMC");
        // The key factory must be a HookState at this point; the cast throws otherwise.
        final CacheKey cacheKey = ((HookState) cacheKeyFactory).createCacheKey(imageRequest, callerContext);
        final MemoryCache<UriKeyed, CloseableImage> memoryCache = memoryCacheRef;
        final CloseableReference<CloseableImage> reference = memoryCache.get(cacheKey);
        Map<String, String> eventData = null;

        if (reference != null) {
            // eventData stays null when the listener is not enabled for this id, so logExtras then
            // receives null.
            if (listener.isEnabled(id)) {
                eventData = ImmutableMap.of("cached_value_found", "true");
            }
            listener.logExtras(id, "PBMC", eventData);
            listener.logFlag(id, "PBMC", true);
            consumer.onProgressUpdate(1.0f);
            // A hit ends the request here without touching the input producer; the reference
            // obtained from memoryCache.get is closed after it has been handed on.
            consumer.onNewResult(1, reference);
            reference.close();
            return;
        }

        // True only when the transform also implements CloseCallback; this is what lets
        // intermediate results be cached and forwarded.
        final boolean isRepeatable = postprocessor instanceof CloseCallback;
        // Field h of the request decides whether results are written to the memory cache at all.
        final boolean shouldCache = producerContext.getImageRequest().h;

        final BitmapMemoryCacheConsumer workingConsumer =
                new BitmapMemoryCacheConsumer(consumer, cacheKey,
                        isRepeatable, memoryCache, shouldCache, producerContext);

        if (listener.isEnabled(id)) {
            eventData = ImmutableMap.of("cached_value_found", "false");
        }
        listener.logExtras(id, "PBMC", eventData);
        // On a miss the input producer gets the wrapping consumer, so every result it emits passes
        // through onNewResultImpl.
        inputProducer.produceResults(workingConsumer, producerContext);
    }

    /**
     * Forwards input results downstream while writing qualifying ones into the memory cache under
     * cacheKey.
     */
    public static final class BitmapMemoryCacheConsumer
            extends DelegatingConsumer<CloseableReference<CloseableImage>, CloseableReference<CloseableImage>> {

        public final UriKeyed cacheKey;
        public final boolean isRepeatable;
        public final MemoryCache<UriKeyed, CloseableImage> memoryCacheRef;
        public final boolean shouldCache;
        public final ImageRequestState producerContext;

        public BitmapMemoryCacheConsumer(CallerContext consumer,
                                         CacheKey cacheKey,
                                         boolean isRepeatable,
                                         MemoryCache memoryCacheRef,
                                         boolean shouldCache,
                                         ImageRequestState producerContext) {
            super(consumer);
            this.cacheKey = cacheKey;
            this.isRepeatable = isRepeatable;
            this.memoryCacheRef = memoryCacheRef;
            this.shouldCache = shouldCache;
            this.producerContext = producerContext;
        }

        @Override
        public final void onNewResultImpl(int status, Object result) {
            CloseableReference<CloseableImage> ref = (CloseableReference<CloseableImage>) result;
            CallerContext<CloseableReference<CloseableImage>> consumer = this.consumer;
            // A null result is forwarded only when the status marks it as last; null intermediate
            // results are dropped.
            if (ref == null) {
                if (BaseConsumer.isLast(status)) {
                    consumer.onNewResult(status, null);
                }
                return;
            }

            // Intermediate results pass only when isRepeatable; otherwise they are neither cached
            // nor forwarded.
            if (!BaseConsumer.isIntermediate(status) || isRepeatable) {
                final ImageRequestState producerContext = this.producerContext;
                producerContext.getProducerContext().onProducerStart(producerContext.getId(), "PBMC");

                final CloseableReference<CloseableImage> cached =
                        shouldCache ? memoryCacheRef.cache(cacheKey, ref) : null;

                producerContext.getProducerContext().onProducerFinish(producerContext.getId(), "PBMC");

                try {
                    consumer.onProgressUpdate(1f);
                    consumer.onNewResult(
                            status,
                            cached != null ? cached : ref);
                } finally {
                    // Only the reference produced by the cache call is closed here; ref itself is
                    // not closed by this consumer.
                    CloseableReference.closeQuietly(cached);
                }
            }
        }
    }
}
