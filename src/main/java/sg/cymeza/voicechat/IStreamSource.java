/*
 * Declares four cache-keyed stream operations: deliver an InputStream under a StringIntCacheKey,
 * and open, release or discard an entry by CacheKey.
 */
package sg.cymeza.voicechat;

import java.io.InputStream;

public interface IStreamSource {
    void deliver(StringIntCacheKey stringIntCacheKey, InputStream inputStream);

    void discard(CacheKey cacheKey);

    FileStreamSource open(CacheKey cacheKey);

    void release(CacheKey cacheKey);
}
