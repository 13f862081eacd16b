package sg.cymeza.voicechat;

/**
 * The owner an LruCacheMap keeps; nothing calls a member of it.
 */
public final class ApmLruCache {
}
