package sg.cymeza.voicechat;

/** A value of a size-bounded memory cache; size() is what the cache counts against its limit. */
public interface CacheEntry {
    int size();
}
