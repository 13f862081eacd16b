/*
 * Wraps the Fresco image pipeline. loadImage fetches a decoded bitmap for a url resized by
 * ImageUrlUtils and delivers it to a bitmap subscriber on a private single-thread executor.
 * getCachedFile looks the raw url up in the disk caches. isBitmapCached asks the pipeline's bitmap
 * memory cache about a request.
 */
package sg.cymeza.voicechat;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.cache.disk.FileCache;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ImageLoader2 {
    /**
     * One core thread, one maximum thread and an unbounded queue: subscriber callbacks from every
     * loadImage run one at a time, in submission order, on a thread made by NamedThreadFactory3.
     */
    public static final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                    new NamedThreadFactory3("ImageHelper", 3));

    public static boolean isBitmapCached(ImageRequest imageRequest) {
        return Fresco.getImagePipeline().isInBitmapMemoryCache(imageRequest);
    }

    /**
     * A null or empty url returns null. The main disk cache is checked first, and the small-image
     * cache only when the main one lacks the key.
     */
    public static File getCachedFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            // The key is the url string itself, so only files cached under that exact string are
            // found.
            CacheKey cacheKey = new SimpleCacheKey(url);
            FileCache mainCache = ImagePipelineFactory.getInstance().getMainFileCache();
            FileCache smallCache = ImagePipelineFactory.getInstance().getSmallImageFileCache();
            if (mainCache.hasKey(cacheKey)) {
                BinaryResource resource = mainCache.getResource(cacheKey);
                // A hit that is not a file resource returns null without trying the other cache.
                if (resource instanceof FileBinaryResource) {
                    return ((FileBinaryResource) resource).getFile();
                }
            } else if (smallCache.hasKey(cacheKey)) {
                BinaryResource resource2 = smallCache.getResource(cacheKey);
                if (resource2 instanceof FileBinaryResource) {
                    return ((FileBinaryResource) resource2).getFile();
                }
            }

            return null;
        }
    }

    public static void loadImage(String imageUrl, final int targetWidth, final com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber subscriber) {
        // An empty or null url returns without a request, so the subscriber is never called.
        if (!TextUtils.isEmpty(imageUrl)) {

            // The url sent to the pipeline is the ImageUrlUtils variant for targetWidth, not
            // imageUrl itself.
            String processedUrl = ImageUrlUtils.getSuitableImageUrl(imageUrl, targetWidth);
            Uri uri = Uri.parse(processedUrl);
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();
            ImagePipeline imagePipeline = Fresco.getImagePipeline();

            DataSource<CloseableReference<CloseableImage>> dataSource;
            // an already decoded bitmap is served from the memory cache only
            if (isBitmapCached(imageRequest)) {
                dataSource = imagePipeline.fetchDecodedImage(imageRequest, null, ImageRequest.RequestLevel.BITMAP_MEMORY_CACHE);
            } else {
                // Otherwise the pipeline's default fetch runs, which may reach disk or network.
                dataSource = imagePipeline.fetchDecodedImage(imageRequest, null);
            }

            // The subscriber is attached after the fetch has been requested; its callbacks run on
            // executor.
            dataSource.subscribe(subscriber, executor);
        }
    }

}
