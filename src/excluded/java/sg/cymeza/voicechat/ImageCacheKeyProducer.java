/*
 * Builds cache lookup keys and copies results for image requests. The key pairs the cache key from
 * the injected factory with the request's lowest permitted level. Results are copied through
 * ChatMessage.copyOf.
 */
package sg.cymeza.voicechat;

import android.util.Pair;

import com.facebook.imagepipeline.request.ImageRequest;

import java.io.Closeable;

/**
 * A {@link BaseProducer} keyed by the request's cache key and its lowest permitted request level.
 */
public final class ImageCacheKeyProducer extends BaseProducer {

    public final ImageCacheFactory cache;

    public ImageCacheKeyProducer(ImageCacheFactory cache, ProducerListener producerListener) {
        super(producerListener);
        this.cache = cache;
    }

    @Override
    public final Pair createKeyPair(ImageRequestState context) {
        ImageRequest request = context.getImageRequest();
        // The cast assumes the injected cache is a DefaultImageCacheFactory; any other
        // implementation throws ClassCastException here.
        DefaultImageCacheFactory factory = (DefaultImageCacheFactory) this.cache;
        return Pair.create(factory.getCacheKey(request.y), context.getLowestPermittedRequestLevel());
    }

    @Override
    public final Closeable cloneResult(Closeable result) {
        // Each result must be a ChatMessage; the copy is returned instead of the stored object.
        return ChatMessage.copyOf((ChatMessage) result);
    }

}
