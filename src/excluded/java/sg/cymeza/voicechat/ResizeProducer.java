/*
 * Writes final image results to disk as they pass from the delegate producer to the consumer, for
 * requests whose g flag is set. produceResults either answers at once, passes straight through, or
 * wraps the consumer in ResizeConsumer. That wrapper writes a qualifying result to one of two
 * caches and then forwards every result unchanged.
 */
package sg.cymeza.voicechat;

import com.facebook.imagepipeline.request.ImageRequest;

public final class ResizeProducer implements ImageProducer<ChatMessage> {
  public final DiskImageCache defaultCache;
  public final DiskImageCache smallImageCache;
  public final ImageCacheFactory cacheKeyFactory;
  public final ImageProducer<ChatMessage> delegate;

  public ResizeProducer(DiskImageCache defaultCache, DiskImageCache smallImageCache, ImageCacheFactory cacheKeyFactory, ImageProducer<ChatMessage> delegate) {
    this.defaultCache = defaultCache;
    this.smallImageCache = smallImageCache;
    this.cacheKeyFactory = cacheKeyFactory;
    this.delegate = delegate;
  }

  @Override
  public final void produceResults(final ImageConsumer<ChatMessage> consumer,
      final ImageRequestState requestState) {
    // A lowest permitted level of DISK_CACHE or any higher-valued level skips the delegate; the
    // consumer gets a null result with flag value 1.
    if (requestState.getLowestPermittedRequestLevel().getValue() >= ImageRequest.RequestLevel.DISK_CACHE.getValue()) {
      consumer.onNewResult(1, null);
      return;
    }
    ImageRequest imageRequest = requestState.getImageRequest();
    if (!imageRequest.g) {
      delegate.produceResults(consumer, requestState);
      return;
    }
    delegate.produceResults(new ResizeConsumer(consumer, requestState, defaultCache, smallImageCache, cacheKeyFactory),
            requestState);
  }

  public static final class ResizeConsumer extends DelegatingConsumer<ChatMessage, ChatMessage> {
    public final ImageRequestState context;
    public final DiskImageCache defaultCache;
    public final DiskImageCache smallCache;
    public final ImageCacheFactory keyFactory;

    public ResizeConsumer(ImageConsumer delegate, ImageRequestState requestState,
        DiskImageCache defaultCache, DiskImageCache smallCache, ImageCacheFactory keyFactory) {
      super(delegate);
      this.context = requestState;
      this.defaultCache = defaultCache;
      this.smallCache = smallCache;
      this.keyFactory = keyFactory;
    }

    @Override
    public final void onNewResultImpl(int flags, Object newResult) {
      ChatMessage result = (ChatMessage) newResult;
      // A result is considered for caching only if it is non-null, StatusUtils.isNotLast rejects
      // its flags, and those flags share no bit with 10.
      if (!StatusUtils.isNotLast(flags) && result != null && (flags & 10) == 0) {
        result.parseMetaData();
        // A result still of format ReasonCode.UNKNOWN after parseMetaData is forwarded but not
        // cached.
        if (result.imageFormat != ReasonCode.UNKNOWN) {
          ImageRequestState context = this.context;
          ImageRequest request = context.getImageRequest();
          String requestId = context.getId();
          context.getProducerContext().onProducerStart(requestId, "DW");
          // keyFactory must be a HookState, or this cast throws ClassCastException.
          HookState hookState = (HookState) keyFactory;
          UriPattern key = hookState.getCacheKey(request.y);
          ImageRequest.CacheChoice choice = request.z;
          // SMALL picks smallCache; any other choice, null included, picks defaultCache.
          DiskImageCache cache = choice == ImageRequest.CacheChoice.SMALL ? smallCache : defaultCache;
          cache.put(key, result);
          context.getProducerContext().onProducerFinish(requestId, "DW");
        }
      }
      // Runs for every result, cached or not, with the original flags.
      this.consumer.onNewResult(flags, result);
    }
  }
}
