/*
 * Cache listener that forwards the cache-loaded callback to the wrapped listener's onReady. A null
 * callback fails only once the cache loads.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.overwall.config.IOverwallCacheListener;

public final class CacheLoadedListener extends IOverwallCacheListener {

    public final StreamInfo2.Listener callback;

    public CacheLoadedListener(StreamInfo2.Listener init) {
        super();
        callback = init;
    }

    @Override
    public final void onCacheLoaded() {
        callback.onReady();
    }
}
