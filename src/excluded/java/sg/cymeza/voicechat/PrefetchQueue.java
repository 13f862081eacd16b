/*
 * Keeps an insertion-ordered set of frame cache keys to prefetch and checks them against a shared
 * memory cache. takeNextPrefetch pops the oldest key under this queue's lock and looks it up in
 * frameCache outside that lock, discarding keys whose value has gone from the cache.
 * hasCachedFrame builds a FrameCacheKey from cacheKeyFactory and a frame index and checks the
 * cache's entries under the cache's own lock. FrameCacheKey pairs a base key with a frame index so
 * each frame has its own cache entry.
 */
package sg.cymeza.voicechat;

import android.net.Uri;

import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * Queue of frame cache keys waiting to be prefetched for an animated image.
 */
public final class PrefetchQueue {

    public static final class FrameCacheKey implements UriKeyed {

        public final UriKeyed cacheKey;
        public final int frameIndex;

        public FrameCacheKey(UriKeyed cacheKey, int frameIndex) {
            this.cacheKey = cacheKey;
            this.frameIndex = frameIndex;
        }

        @Override
        public final boolean equals(Object o) {
            // Two keys are equal only when both the frame index and the base key match, so frame 2
            // of one image never equals frame 2 of another.
            if (o == this) {
                return true;
            }
            if (!(o instanceof FrameCacheKey)) {
                return false;
            }
            FrameCacheKey otherKey = (FrameCacheKey) o;
            return this.frameIndex == otherKey.frameIndex
                    && this.cacheKey.equals(otherKey.cacheKey);
        }

        @Override
        public final int hashCode() {
            // For example, base hash 7 and frame 3 give 7 × 1013 + 3 = 7094; int overflow just
            // wraps.
            return cacheKey.hashCode() * 1013 + frameIndex;
        }

        @Override
        public final String toString() {
            Equality.ToStringHelper helper = Equality.toStringHelper(this);
            helper.add(cacheKey, "imageCacheKey");
            helper.addInt(frameIndex, "frameIndex");
            return helper.toString();
        }

        @Override
        public final boolean matchesUri(Uri uri) {
            // Matching is delegated to the base key, so every frame of an image matches that
            // image's URI.
            return this.cacheKey.matchesUri(uri);
        }

        @Override
        public final String getKey() {
            return null;
        }
    }

    public final UriKeyed cacheKeyFactory;
    public final TrimmableMemoryCache<UriKeyed, FrameImage> frameCache;
    public final ItemChangeListener prefetchListener;

    /**
     * LinkedHashSet keeps insertion order and ignores duplicate keys; takeNextPrefetch reads and
     * removes from it while holding this queue's lock.
     */
    public final LinkedHashSet<UriKeyed> pendingKeys;

    public PrefetchQueue(
            ImageKeys.Key cacheKeyFactory,
            TrimmableMemoryCache frameCache) {
        this.cacheKeyFactory = cacheKeyFactory;
        this.frameCache = frameCache;
        this.pendingKeys = new LinkedHashSet<>();
        this.prefetchListener = new ItemChangeListener(this);
    }

    /**
     * Returns null once the queue is empty. Each key is removed when taken, whether cached or not,
     * so a miss simply moves on to the next key.
     */
    public final ImageHandle<FrameImage> takeNextPrefetch() {
        ImageHandle<FrameImage> image;
        do {
            // Take the oldest queued key
            UriKeyed nextCacheKey;
            synchronized (this) {
                Iterator<UriKeyed> iterator = pendingKeys.iterator();
                if (iterator.hasNext()) {
                    nextCacheKey = iterator.next();
                    iterator.remove();
                } else {
                    nextCacheKey = null;
                }
            }
            if (nextCacheKey == null) {
                return null;
            }

            // Keys whose value is no longer cached are skipped
            image = frameCache.getCachedValue(nextCacheKey);
        } while (image == null);
        return image;
    }

    public final boolean hasCachedFrame(int frameIndex) {
        TrimmableMemoryCache<UriKeyed, FrameImage> cache = this.frameCache;
        FrameCacheKey key = new FrameCacheKey(cacheKeyFactory, frameIndex);
        boolean contains;
        // Reads cache.entries while holding the cache's monitor, not this queue's lock.
        synchronized (cache) {
            contains = cache.entries.contains(key);
        }
        return contains;
    }
}
