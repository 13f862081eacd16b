/*
 * Fills the cache-cleaning activity's two text views from a delivered map of cache figures.
 */
package sg.cymeza.voicechat;

import java.util.Map;

import sg.dalvadex.live.debugtool.view.CacheCleanOldToolsActivity;

public final class CacheSizeConsumer implements ValueConsumer {
    public final CacheCleanOldToolsActivity activity;

    public CacheSizeConsumer(CacheCleanOldToolsActivity activity) {
        this.activity = activity;
    }

    @Override // sg.cymeza.voicechat.ValueConsumer
    public final void accept(Object obj) {
        // The object must be a Map, and both entries must be CharSequence or null, or the casts
        // throw ClassCastException.
        Map map = (Map) obj;
        CacheCleanOldToolsActivity cacheCleanOldToolsActivity = this.activity;
        cacheCleanOldToolsActivity.maxCacheSizeInput.setText((CharSequence) map.get("maxCacheSize"));
        cacheCleanOldToolsActivity.totalCacheSizeView.setText((CharSequence) map.get("totalSize"));
    }
}
