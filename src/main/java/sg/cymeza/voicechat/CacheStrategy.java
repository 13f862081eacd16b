package sg.cymeza.voicechat;

/** Limits of a disk cache: how long an entry may live and how many bytes the cache may hold. */
public interface CacheStrategy {
    long getMaxAge();

    long getMaxSize();

    default long maxSize() {
        return getMaxSize();
    }

    default long expiryMillis() {
        return getMaxAge();
    }
}
