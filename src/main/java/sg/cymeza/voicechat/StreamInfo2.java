package sg.cymeza.voicechat;

/**
 * Holds the listener CacheLoadedListener forwards the cache-loaded signal to.
 */
public final class StreamInfo2 {
    /** Told when the overwall cache has loaded (CacheLoadedListener forwards onCacheLoaded here). */
    public interface Listener {
        void onReady();
    }
}
