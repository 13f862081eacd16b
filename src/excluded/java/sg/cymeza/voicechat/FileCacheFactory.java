/*
 * Turns a DiskCacheConfig into a com.facebook.cache.disk.x, handing it a com.facebook.cache.disk.w
 * built from the config's directory supplier, name and key factory. It also passes the limit
 * policy, the stats handler, a new single-thread executor and the configured size limit.
 */
package sg.cymeza.voicechat;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FileCacheFactory {
    public ErrorLogger cacheConfig;

    public final com.facebook.cache.disk.x buildDiskCache(DiskCacheConfig diskCacheConfig) {
        // Both calls dereference their target, so a null cacheConfig field or a null argument
        // fails with NullPointerException before anything is built.
        this.cacheConfig.getClass();
        diskCacheConfig.getClass();
        String cacheName = diskCacheConfig.cacheName;
        Supplier<File> supplier = diskCacheConfig.baseDirectorySupplier;
        com.facebook.cache.common.z keyFactory = diskCacheConfig.keyFactory;
        com.facebook.cache.disk.w storage = new com.facebook.cache.disk.w(1, supplier, cacheName, keyFactory);
        // Each call creates its own executor.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        long sizeLimit = diskCacheConfig.sizeLimit;
        return new com.facebook.cache.disk.x(storage, diskCacheConfig.limitPolicy, new com.facebook.cache.disk.x.y(2097152L, 10485760L, sizeLimit), diskCacheConfig.statsHandler, keyFactory, executor);
    }
}
