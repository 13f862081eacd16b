package sg.cymeza.voicechat;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.datasource.AbstractDataSource;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ImageLoader2 {
    /**
     * One worker with an unbounded queue, so callbacks run one at a time in submission order. The
     * core thread is never timed out.
     */
    public static final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                    new NamedThreadFactory3("ImageHelper", 3));

    public static boolean isBitmapCached(ImageRequest imageRequest) {
        PrefetchController imagePipeline = SessionHolder.getSession();
        BitmapCacheKey cacheKey = ((HookState) imagePipeline.cacheKeyFactory).getBitmapCacheKey(imageRequest, null);
        gf1 cachedImage = imagePipeline.decodedCache.get(cacheKey);

        // gf1.b runs in the finally block, whether the check returns or throws.
        try {
            return gf1.E(cachedImage);
        } finally {
            gf1.b(cachedImage);
        }
    }

    /**
     * A null or empty url returns null. The cache from c() is checked first, and the one from f()
     * only when c() lacks the key.
     */
    public static File getCachedFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            UriPattern cacheKey = new UriPattern(url);
            if (((com.facebook.cache.disk.x) yk5.a().c()).v(cacheKey)) {
                FileResource resource = ((com.facebook.cache.disk.x) yk5.a().c()).x(cacheKey);
                // A hit that is not a FileResource returns null without trying the other cache.
                if (resource instanceof FileResource) {
                    FileResource res = (FileResource) resource;
                    return res.file;
                }
            } else if (((com.facebook.cache.disk.x) yk5.a().f()).v(cacheKey)) {
                FileResource resource2 = ((com.facebook.cache.disk.x) yk5.a().f()).x(cacheKey);
                if (resource2 instanceof FileResource) {
                    FileResource res2 = (FileResource) resource2;
                    return res2.file;
                }
            }

            return null;
        }
    }

    /**
     * An empty url returns without ever calling the subscriber. The url is resized for targetWidth
     * before it is parsed.
     */
    public static void loadImage(String imageUrl, final int targetWidth, final BaseBitmapSubscriber subscriber) {
        if (!TextUtils.isEmpty(imageUrl)) {

            String processedUrl = AbTestUtil.resizeUrl(imageUrl, targetWidth);
            Uri uri = Uri.parse(processedUrl);
            ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
            ImageRequest imageRequest = requestBuilder.z();
            final PrefetchController imagePipeline = SessionHolder.getSession();

            final AbstractDataSource dataSource;
            // an already decoded bitmap is served from the memory cache only
            if (isBitmapCached(imageRequest)) {
                dataSource = imagePipeline.fetchFromSource(imageRequest,null, ImageRequest.RequestLevel.BITMAP_MEMORY_CACHE,null);
            } else {
               dataSource = imagePipeline.fetch(imageRequest);
            }

            // The subscriber is notified on the single executor thread, not on the caller's
            // thread.
            dataSource.subscribe(subscriber, executor);
        }
    }

}
