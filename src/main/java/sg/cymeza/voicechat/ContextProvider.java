package sg.cymeza.voicechat;

import java.io.File;

/** A source of some context-bound resource, handed out by a ProviderHolder: the app's keyed disk cache. */
public interface ContextProvider {
    /** Writes the entry to the key's file, replacing what was there. */
    void put(String key, DiskCache.CacheEntry entry);

    /** The key's file, or null when nothing is stored under it. */
    File get(String key);

    void remove(String key);

    /** Deletes the key's file, like remove. */
    void clearCache(String key);
}
