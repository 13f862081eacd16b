/*
 * Postprocessor that crops a bitmap in place to an anti-aliased circle through
 * NativeRoundingFilter.toCircle. Both cache keys are created on first request from the same KEY
 * string and reused afterwards.
 */
package sg.cymeza.voicechat;

import android.graphics.Bitmap;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.nativecode.NativeRoundingFilter;

public final class CircularPostprocessor extends BitmapPostprocessor {
    /**
     * Shared text of both cache keys, so every instance builds its keys from identical text.
     */
    private static final String KEY = "RoundAsCirclePostprocessor#AntiAliased";
    public UriPattern cacheKey;
    private CacheKey postprocessorCacheKey;

    @Override
    public final void postprocessInPlace(Bitmap bitmap) {
        NativeRoundingFilter.toCircle(bitmap, true);
    }

    @Override
    public final UriKeyed getCacheKey() {
        if (this.cacheKey == null) {
            this.cacheKey = new UriPattern(KEY);
        }
        return this.cacheKey;
    }

    @Override
    public final CacheKey getPostprocessorCacheKey() {
        if (this.postprocessorCacheKey == null) {
            this.postprocessorCacheKey = new SimpleCacheKey(KEY);
        }
        return this.postprocessorCacheKey;
    }
}
