/*
 * Builds a FrameAnimatedDrawable for a decoded animated image by assembling a fresh pipeline on
 * each getIcon call. A frame backend sized to the image comes from backendProvider, and
 * cachingStrategy picks a frame cache. A compositor joins the two, and a FramePreparer is added
 * only when framesToPrepare is positive. Everything is wrapped in an IdleRedrawCache that is
 * driven by the clock and the scheduled executor. Both suppliers are read on every getIcon call,
 * so a changed value affects only drawables built afterwards, and memoryCache is shared by every
 * drawable that uses a memory-backed strategy.
 */
package sg.cymeza.voicechat;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.common.time.RealtimeSinceBootClock;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public final class AnimatedImageLoader implements DrawableProvider {
    public final AnimatedBackendProvider backendProvider;
    public final ScheduledExecutorService scheduledExecutor;
    public final ExecutorService backgroundExecutor;
    public final MonotonicTimeSource clock;
    public final BitmapCreator bitmapCreator;
    public final ImageMemoryCache<UriKeyed, DecodedImage> memoryCache;
    public final ValueSupplier<Integer> cachingStrategy;
    public final ValueSupplier<Integer> framesToPrepare;

    /**
     * Each parameter is stored in the field of the interface it implements, so later code sees
     * only the interface types.
     */
    public AnimatedImageLoader(AnimatedDrawableFactory animatedDrawableFactory, MainThreadScheduler mainThreadScheduler, BackgroundExecutor backgroundExecutor, RealtimeSinceBootClock realtimeSinceBootClock, BitmapCreator bitmapCreator, ImageMemoryCache imageMemoryCache, CachingStrategySupplier cachingStrategySupplier, PrefetchFrameCountSupplier prefetchFrameCountSupplier) {
        this.backendProvider = animatedDrawableFactory;
        this.scheduledExecutor = mainThreadScheduler;
        this.backgroundExecutor = backgroundExecutor;
        this.clock = realtimeSinceBootClock;
        this.bitmapCreator = bitmapCreator;
        this.memoryCache = imageMemoryCache;
        this.cachingStrategy = cachingStrategySupplier;
        this.framesToPrepare = prefetchFrameCountSupplier;
    }

    @Override
    public final boolean isSupported(DecodedImage image) {
        // getIcon casts without checking, so callers must call this first and pass only images for
        // which it returned true.
        return image instanceof ClosableImage;
    }

    @Override
    public final Drawable getIcon(DecodedImage image) {
        ClosableImage closeableImage = (ClosableImage) image;
        AnimatedImageData imageData;
        // The image data is read under the image's own monitor, so the read sees a value published
        // by any writer that uses the same lock.
        synchronized (closeableImage) {
            imageData = closeableImage.imageData;
        }
        AnimatedImageSource source = imageData.source;
        int width = source.getWidth();
        int height = source.getHeight();
        // The backend covers the whole source from its origin, so a 200 by 100 image gives Rect(0,
        // 0, 200, 100).
        Rect rect = new Rect(0, 0, width, height);
        AnimatedFrameBackend backend = this.backendProvider.createBackend(imageData, rect);
        int strategy = this.cachingStrategy.get().intValue();
        AnimationFrameCache frameCache;
        // Strategy 1 gives a memory-backed cache built with true, 2 the same cache built with
        // false, and 3 a single-frame cache; any other value, including 0, caches nothing.
        if (strategy != 1) {
            if (strategy != 2) {
                if (strategy != 3) {
                    frameCache = new NoOpFrameCache();
                } else {
                    SingleFrameCache singleFrameCache = new SingleFrameCache();
                    frameCache = singleFrameCache;
                    singleFrameCache.frameNumber = -1;
                }
            } else {
                // The key comes from imageData.hashCode(), so every drawable built from the same
                // data object shares the same entries in memoryCache.
                AnimationCacheKey cacheKey = new AnimationCacheKey(imageData.hashCode());
                KeyedFrameCache keyedFrameCache = new KeyedFrameCache(cacheKey, this.memoryCache);
                frameCache = new MemoryFrameCache(keyedFrameCache, false);
            }
        } else {
            AnimationCacheKey cacheKey = new AnimationCacheKey(imageData.hashCode());
            KeyedFrameCache keyedFrameCache = new KeyedFrameCache(cacheKey, this.memoryCache);
            frameCache = new MemoryFrameCache(keyedFrameCache, true);
        }
        FrameCompositor compositor = new FrameCompositor(frameCache, backend);
        int frameCount = this.framesToPrepare.get().intValue();
        RetryConfig prepareStrategy;
        FramePreparer framePreparer;
        // A count of zero or less leaves both the retry config and the preparer null, so the
        // backend receives null for both.
        if (frameCount > 0) {
            prepareStrategy = new RetryConfig(frameCount);
            // Prepared frames are ARGB_8888 bitmaps, and they are produced on the background
            // executor.
            framePreparer = new FramePreparer(this.bitmapCreator, compositor, Bitmap.Config.ARGB_8888, this.backgroundExecutor);
        } else {
            prepareStrategy = null;
            framePreparer = null;
        }
        WrappedAdapter adapter = new WrappedAdapter(backend);
        FrameAnimationBackend animationBackend = new FrameAnimationBackend(this.bitmapCreator, frameCache, adapter, compositor, prepareStrategy, framePreparer);
        // The same animationBackend object fills both backend slots of the redraw cache.
        IdleRedrawCache redrawCache = new IdleRedrawCache<>(animationBackend, animationBackend, this.clock, this.scheduledExecutor);
        return new FrameAnimatedDrawable(redrawCache);
    }

    /**
     * Equality, hash and getKey all depend only on uriString, so two keys built from the same id
     * are interchangeable.
     */
    public static final class AnimationCacheKey implements UriKeyed {
        public final String uriString;

        public AnimationCacheKey(int imageId) {
            this.uriString = StringFormat.concat("anim://", imageId);
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj != null && AnimationCacheKey.class == obj.getClass()) {
                final AnimationCacheKey uriKey = (AnimationCacheKey) obj;
                return Equality.equal(uriString, uriKey.uriString);
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // For a one-element array this is 31 plus uriString.hashCode(), which matches
            // Objects.hash(uriString).
            return Arrays.hashCode(new Object[]{this.uriString});
        }

        @Override
        public final boolean matchesUri(Uri uri) {
            // This is a prefix test, so a key also matches any longer URI that begins with its
            // string, including one with a longer id.
            return uri.toString().startsWith(this.uriString);
        }

        @Override
        public final String getKey() {
            return this.uriString;
        }
    }
}
