/*
 * Bundles the settings an image pipeline is built from: memory caches, disk cache settings,
 * executors, a decoder, Android content access and feature switches. The constructor copies most
 * arguments straight into public final fields and sets the rest to constants, so every instance
 * has the same values for those. Callers read the fields directly. The only method,
 * newDecodeProducer, combines the stored executor source and pool with per-call arguments to build
 * a producer object.
 */
package sg.cymeza.voicechat;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.facebook.common.memory.PooledByteBuffer;

public final class ImagePipelineParams {

    public final KeyedMemoryCache<UriKeyed, CloseableImage> bitmapMemoryCache;
    public final KeyedMemoryCache<UriKeyed, PooledByteBuffer> encodedMemoryCache;
    public final DiskCacheSettings mainDiskCache;
    public final DiskCacheSettings smallImageDiskCache;
    public final ExecutorProvider3 cacheKeyFactory;
    public final BufferFactory threadHandoffQueue;
    public final DecoderBase poolFactory;

    public final AssetManager assetManager;
    public final ImageCacheFactory requestListener;
    public final DecoderConfig imageDecoderConfig;
    public final ContentResolver contentResolver;

    public final Resources resources;
    public final ItemSource2 progressiveConfig;
    public final boolean downsampleEnabled;
    public final boolean resizeEnabled;
    public final boolean animatedFrameCache;

    public final boolean decodeCancellationEnabled;
    public final FileCache fileCache;
    public final int maxBitmapDimension;
    public final int maxAnimatedBitmapDimension;
    public final int encodedCacheMaxSize;

    public ImagePipelineParams(Context context,
                               FileCache fileCache,
                               ImageDecoder imageDecoder,
                               ItemSource2 progressiveJpegConfig,
                               boolean downsampleEnabled,
                               boolean resizeAndRotateEnabledForNetwork,
                               ExecutorProvider3 executorSupplier,
                               BufferFactory pool,
                               SavePasswordClientCallback bitmapMemoryCacheParams,
                               SavePasswordClientCallback encodedMemoryCacheParams,
                               DiskCacheSettings mainDiskCacheConfig,
                               DiskCacheSettings smallImageDiskCacheConfig,
                               HookState requestListener,
                               DecoderConfig imageDecoderConfig) {
        // The content resolver, resources and assets all come from the application context rather
        // than the passed context, so the stored objects are not those of the caller's own
        // context.
        contentResolver = context.getApplicationContext().getContentResolver();
        resources = context.getApplicationContext().getResources();
        assetManager = context.getApplicationContext().getAssets();
        this.fileCache = fileCache;
        // Go by the assignments, not the field names: poolFactory holds the image decoder,
        // cacheKeyFactory holds the executor supplier and threadHandoffQueue holds the pool
        // argument.
        poolFactory = imageDecoder;
        this.progressiveConfig = progressiveJpegConfig;
        this.downsampleEnabled = downsampleEnabled;
        this.resizeEnabled = resizeAndRotateEnabledForNetwork;
        // Set to false whatever the arguments are; no parameter controls it.
        animatedFrameCache = false;
        cacheKeyFactory = executorSupplier;
        threadHandoffQueue = pool;
        bitmapMemoryCache = bitmapMemoryCacheParams;
        encodedMemoryCache = encodedMemoryCacheParams;
        this.mainDiskCache = mainDiskCacheConfig;
        smallImageDiskCache = smallImageDiskCacheConfig;
        this.requestListener = requestListener;
        this.imageDecoderConfig = imageDecoderConfig;
        // Both maximum dimensions are fixed at 0, decode cancellation is off and
        // encodedCacheMaxSize is 2048 for every instance; none of them comes from an argument.
        maxBitmapDimension = 0;
        maxAnimatedBitmapDimension = 0;
        decodeCancellationEnabled = false;
        encodedCacheMaxSize = 2048;
    }


    /**
     * Builds a new com.facebook.imagepipeline.producers.y on each call. The executor comes from
     * cacheKeyFactory at call time, followed by threadHandoffQueue and the three arguments. The
     * stored resizeEnabled is not used; the caller's isResizingEnabled is passed instead.
     */
    public final com.facebook.imagepipeline.producers.y newDecodeProducer(ImageProducer<ChatMessage> nextProducer, boolean isResizingEnabled, ImageTranscoderFactory imageTranscoderFactory) {
        return new com.facebook.imagepipeline.producers.y(this.cacheKeyFactory.getSequentialExecutor(),
                threadHandoffQueue,
                nextProducer,
                isResizingEnabled,
                imageTranscoderFactory);
    }
}
