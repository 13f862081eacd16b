/*
 * Holds the settings for a disk cache: a directory name, a supplier for the base directory, a size
 * limit, an eviction comparator supplier, an error logger and an event tracker. Callers set values
 * on a Builder, and build() supplies a default base directory from the context before the
 * constructor copies the builder's fields. The error logger is one process-wide instance, created
 * on first use under a class lock, so every config built this way shares it.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import java.io.File;

public final class DiskCacheConfig {
    public final String baseDirectoryName;
    public final ValueSupplier<File> baseDirectoryPathSupplier;
    public final long maxCacheSize;
    public final EvictionComparatorSupplier evictionComparatorSupplier;
    public final com.facebook.cache.common.z cacheErrorLogger;
    public final CacheEventTracker cacheEventTracker;

    public DiskCacheConfig(Builder builder) {
        this.baseDirectoryName = builder.baseDirectoryName;
        this.baseDirectoryPathSupplier = builder.baseDirectoryPathSupplier;
        this.maxCacheSize = builder.maxCacheSize;
        this.evictionComparatorSupplier = builder.evictionComparatorSupplier;
        // Lazily creates the shared instance
        com.facebook.cache.common.z errorLogger;
        // The null check and the assignment happen under one class lock, so two configs
        // constructed at the same time get the same logger instead of each creating one.
        synchronized (com.facebook.cache.common.z.class) {
            if (com.facebook.cache.common.z.z == null) {
                com.facebook.cache.common.z.z = new com.facebook.cache.common.z();
            }
            errorLogger = com.facebook.cache.common.z.z;
        }
        this.cacheErrorLogger = errorLogger;
        this.cacheEventTracker = CacheEventTracker.getInstance();
        TrimRegistry.getInstance();
    }

    public static final class Builder {
        public ValueSupplier<File> baseDirectoryPathSupplier;
        public String baseDirectoryName = "image_cache";
        /**
         * 41943040 bytes is 40 × 1024 × 1024, a 40 MiB default limit.
         */
        public long maxCacheSize = 41943040L;
        public final EvictionComparatorSupplier evictionComparatorSupplier = new EvictionComparatorSupplier();
        public final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public final DiskCacheConfig build() {
            ValueSupplier<File> supplier = this.baseDirectoryPathSupplier;
            Context context = this.context;
            // A context is required only when no supplier was given; with neither set, build()
            // throws IllegalStateException.
            if (supplier == null) {
                if (context == null) {
                    throw new IllegalStateException("Either a non-null context or a base directory path or supplier must be provided.");
                }
                this.baseDirectoryPathSupplier = new ValueSupplier() {
                    @Override
                    public final Object get() {
                        // The cache directory is looked up on each get() call, not once at build
                        // time.
                        return DiskCacheConfig.Builder.this.context.getApplicationContext().getCacheDir();
                    }
                };
            }
            return new DiskCacheConfig(this);
        }
    }
}
