/*
 * Runnable that passes one key and cache entry to DiskCacheHelper.getFile. If a callback is set,
 * it invokes the callback only after getCachedFile finds a regular file for that key.
 */
package sg.cymeza.voicechat;

import java.io.File;

import kotlin.jvm.functions.Function0;

public final class DiskCacheWriteTask implements Runnable {
    public final DiskCacheHelper cache;
    public final String key;
    public final DiskCache.CacheEntry content;
    public final Function0 callback;

    public DiskCacheWriteTask(DiskCacheHelper cache, String key, DiskCache.CacheEntry content) {
        this.cache = cache;
        this.key = key;
        this.content = content;
        this.callback = null;
    }

    @Override
    public void run() {
        // Calling getClass() works as a null check: a null cache throws NullPointerException
        // before anything else runs.
        this.cache.getClass();
        DiskCacheHelper.getFile(this.key, this.content);
        Function0 callback = this.callback;
        if (callback == null) {
            return;
        }
        File readFile = DiskCacheHelper.getCachedFile(key);
        // If the file is missing or is not a regular file, an error is logged and the callback is
        // skipped.
        if (readFile == null || !readFile.isFile()) {
            YYLog.error("DiskCacheHelper", "setAsync: Try to write content for key " + key + " but found nothing in the disk");
            return;
        }
        callback.invoke();
    }
}
