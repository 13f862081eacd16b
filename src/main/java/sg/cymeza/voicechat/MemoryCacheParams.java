/*
 * An immutable value object holding five cache limits, with equals, hashCode and toString covering
 * all five. Only the two byte-size limits come from the constructor, and the two entry counts and
 * the per-entry size are fixed at Integer.MAX_VALUE.
 */
package sg.cymeza.voicechat;

public final class MemoryCacheParams {
    public final long maxCacheSize;

    public final int maxCacheEntries;
    public final long maxEvictionQueueSize;

    public final int maxEvictionQueueEntries;

    public final int maxCacheEntrySize;


    public MemoryCacheParams(long maxCacheSize, long maxEvictionQueueSize) {
        this.maxCacheSize = maxCacheSize;
        this.maxCacheEntries = Integer.MAX_VALUE;
        this.maxEvictionQueueSize = maxEvictionQueueSize;
        this.maxEvictionQueueEntries = Integer.MAX_VALUE;
        this.maxCacheEntrySize = Integer.MAX_VALUE;
    }

    /**
     * Compares all five fields, so two instances built from the same two sizes are always equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MemoryCacheParams)) {
            return false;
        }
        MemoryCacheParams memoryCacheParams = (MemoryCacheParams) obj;
        return this.maxCacheSize == memoryCacheParams.maxCacheSize && this.maxCacheEntries == memoryCacheParams.maxCacheEntries && this.maxEvictionQueueSize == memoryCacheParams.maxEvictionQueueSize && this.maxEvictionQueueEntries == memoryCacheParams.maxEvictionQueueEntries && this.maxCacheEntrySize == memoryCacheParams.maxCacheEntrySize;
    }

    /**
     * Folds each long as (int)(j ^ (j >>> 32)), as Long.hashCode does, then combines the fields
     * with multiplier 31 in declaration order. For example, a size of 4294967297 folds to 0. Int
     * overflow wraps silently.
     */
    public int hashCode() {
        long j = this.maxCacheSize;
        int i = ((((int) (j ^ (j >>> 32))) * 31) + this.maxCacheEntries) * 31;
        long j2 = this.maxEvictionQueueSize;
        return ((((i + ((int) (j2 ^ (j2 >>> 32)))) * 31) + this.maxEvictionQueueEntries) * 31) + this.maxCacheEntrySize;
    }

    public String toString() {
        return new StringBuilder("MemoryCacheParams(maxCacheSize=").append(this.maxCacheSize).append(", maxCacheEntries=").append(this.maxCacheEntries).append(", maxEvictionQueueSize=").append(this.maxEvictionQueueSize).append(", maxEvictionQueueEntries=").append(this.maxEvictionQueueEntries).append(", maxCacheEntrySize=").append(this.maxCacheEntrySize).append(')').toString();
    }
}
