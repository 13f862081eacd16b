package sg.cymeza.voicechat;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;

/** The transform of the gift icon drawn inside the combo text: the icon is used as decoded. */
public final class ImageSpanCallback extends BitmapPostprocessor {
    private static final String KEY = "combo_gift_icon";
    private UriKeyed cacheKey;
    private CacheKey postprocessorCacheKey;

    @Override
    public String getName() {
        return KEY;
    }

    @Override
    public UriKeyed getCacheKey() {
        if (this.cacheKey == null) {
            this.cacheKey = new UriPattern(KEY);
        }
        return this.cacheKey;
    }

    @Override
    public CacheKey getPostprocessorCacheKey() {
        if (this.postprocessorCacheKey == null) {
            this.postprocessorCacheKey = new SimpleCacheKey(KEY);
        }
        return this.postprocessorCacheKey;
    }
}
