package sg.cymeza.voicechat;

/** Told when a preferences cache drops its snapshot because a value in the file changed. */
public interface CacheListener {
    void onCacheInvalidated();
}
