package sg.cymeza.voicechat;

/** Shared in-memory cache of users' fans counts, keyed by uid; created by its first user. */
public final class CmsConfig {
    public static CmsConfig sharedInstance;

    public BitmapLruCache<Integer, Integer> cache;
}
