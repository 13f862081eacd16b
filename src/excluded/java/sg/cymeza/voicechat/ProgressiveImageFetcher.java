/*
 * Decodes a bitmap from raw bytes as a partial, progressive result of an image request and
 * delivers it to a result sink. The state counter gates the work: a PartialDecodeTask decodes only
 * when it finds state 1 and moves it to 2. On success the task caches the encoded image under a
 * partial-marked key and hands the sink a wrapped bitmap. On a failed decode it resets state to 0.
 * The registry singleton supplies decoders shared across fetchers, and each is created on first
 * use.
 */
package sg.cymeza.voicechat;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.request.ImageRequest;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public final class ProgressiveImageFetcher {
    public final Executor executor;
    public final ResultSink<ImageHandle<DecodedImage>> consumer;
    public final ImageRequest request;
    public final Object callerContext;
    /**
     * Starts at 0, and only the value 1 lets a PartialDecodeTask proceed, so state must be set to
     * 1 before the task runs.
     */
    public final AtomicInteger state = new AtomicInteger(0);
    public StatsProvider decoder;

    /**
     * A null request fails at once with a NullPointerException, so the request field is never
     * null.
     */
    public ProgressiveImageFetcher(Executor executor, ResultSink consumer, ImageRequest request, Object callerContext) {
        if (request == null) {
            throw new NullPointerException("Request must not be null.");
        } else {
            this.executor = executor;
            if (request.y != null) {
                request.y.toString();
            }

            this.consumer = consumer;
            this.request = request;
            this.callerContext = callerContext;
        }
    }

    // Caches the encoded image under the request URI marked as partial
    public static void publishPartial(ProgressiveImageFetcher fetcher, ChatMessage encodedImage, ImageRequest request) {
        // A request without a URI caches nothing.
        if (request.y != null) {
            ImagePipelineRegistry.getInstance().getEncodedCache().put(ImagePipelineRegistry.getInstance().config.cacheKeyFactory.getCacheKey(request.y.buildUpon().appendQueryParameter("fresco_partial", "true").build()), encodedImage);
        }

    }

    /**
     * Holds one encoded image and its bytes, and owns that image, which it closes on every exit
     * path.
     */
    public final class PartialDecodeTask implements Runnable {
        public final ChatMessage encodedImage;
        public final byte[] bytes;

        public PartialDecodeTask(ChatMessage encodedImage, byte[] bytes) {
            this.encodedImage = encodedImage;
            this.bytes = bytes;
        }

        @Override
        public final void run() {
            ProgressiveImageFetcher fetcher = ProgressiveImageFetcher.this;

            try {
                // Runs only if the state moves from 1 to 2
                if (!fetcher.state.compareAndSet(1, 2)) {
                    return;
                }

                // The partial decoder is looked up once per fetcher and then kept on it.
                if (fetcher.decoder == null) {
                    ImagePipelineRegistry registry = ImagePipelineRegistry.getInstance();
                    if (registry.partialDecoder == null) {
                        registry.partialDecoder = new DefaultStatsProvider();
                    }
                    fetcher.decoder = registry.partialDecoder;
                }

                ImagePipelineRegistry registry = ImagePipelineRegistry.getInstance();
                if (registry.bitmapDecoder == null) {
                    registry.bitmapDecoder = new BitmapDecoder();
                }
                BitmapDecoder factory = registry.bitmapDecoder;
                byte[] array = this.bytes;
                Bitmap bitmap = null;
                // A null byte array leaves bitmap null and takes the failure branch below.
                if (factory != null && array != null) {
                    bitmap = factory.decode(array);
                }

                if (bitmap != null) {
                    DecodedImage bitmapImage = new StaticBitmapImage(bitmap, FileCacheManager.getInstance(), ChannelSettings.of(50, false, false));
                    bitmapImage.extras = OverWallState.PARTIAL_DECODE;
                    // The partial entry is cached before the consumer is notified.
                    publishPartial(fetcher, this.encodedImage, fetcher.request);
                    fetcher.consumer.onResult(32, ImageHandle.of(bitmapImage));
                } else {
                    // Resetting to 0 means a later task can proceed again only after state is set
                    // back to 1.
                    fetcher.state.set(0);
                }
            } finally {
                // This runs even when the compareAndSet check returns early.
                this.encodedImage.close();
            }

        }
    }
}
