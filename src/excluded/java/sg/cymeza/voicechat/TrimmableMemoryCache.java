/*
 * Memory cache of closeable values that counts, for each entry, how many clients hold it.
 * coldEntries keeps every cached entry, and hotEntries keeps the subset no client holds. Only
 * those unused entries are evicted, in the order SizedLruMap.getFirstKey yields them, when the
 * count or byte limits in memoryParams are exceeded. Clients get values through cacheValue or
 * getValue, which raise the client count. The releaser of each returned reference lowers it,
 * returns the entry to hotEntries and trims again. Map updates happen under the cache lock, while
 * closing values and calling listeners happen after it is released.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;

import com.facebook.common.memory.MemoryTrimType;

import java.util.ArrayList;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

public final class TrimmableMemoryCache<K, V> implements ValueCache<K, V>, TrimmableCache {

  // Entries that no client uses and that may be evicted.
  public final SizedLruMap<K, Entry<K, V>> hotEntries;
  // All cached entries.
  public final SizedLruMap<K, Entry<K, V>> coldEntries;
  /**
   * Limits read by the eviction checks. refreshMemoryParams replaces them from
   * memoryParamsSupplier at most once per MAX_AGE_MS.
   */
  public CacheParams memoryParams;
  public long lastUpdateTime;
  /**
   * Example: a refresh at uptime 1000 ms means the next one happens no earlier than 301000 ms.
   */
  public static final long MAX_AGE_MS = TimeUnit.MINUTES.toMillis(5);
  public final Supplier<CacheParams> memoryParamsSupplier;
  public final TrimRatioProvider trimRatioProvider;

  // Computes the size of a cached value in bytes.
  public final ToIntConverter<V> valueSizer;

    /**
     * A null list, which takeExcess returns when nothing needs removing, does nothing.
     */
    public static void notifyEntries(ArrayList list) {
        if (list != null) {
            for (Entry entry : (ArrayList<Entry>) list) {
                notifyEntry(entry);
            }
        }
    }

    public TrimmableMemoryCache(ToIntConverter<V> valueSizer, TrimRatioProvider trimRatioProvider, Supplier<CacheParams> memoryParamsSupplier) {
        new WeakHashMap<>();
        this.valueSizer = valueSizer;
        this.hotEntries = new SizedLruMap<>(new KeyedComparatorWrapper(valueSizer));
        this.coldEntries = new SizedLruMap<>(new KeyedComparatorWrapper(valueSizer));
        this.trimRatioProvider = trimRatioProvider;
        this.memoryParamsSupplier = memoryParamsSupplier;
        this.memoryParams = this.memoryParamsSupplier.get();
        this.lastUpdateTime = SystemClock.uptimeMillis();
    }

    /**
     * Removes matching entries from both maps. Every removed cached entry is marked evicted,
     * including entries clients still hold.
     */
    @Override
    public final int trimToPredicate(Predicate<K> predicate) {
        ArrayList<Entry<K, V>> removedHot;
        ArrayList<Entry<K, V>> removedCold;
        synchronized (this) {
            removedHot = this.hotEntries.removeMatching(predicate);
            removedCold = this.coldEntries.removeMatching(predicate);
            this.markAllEvicted(removedCold);
        }

        // Outside the lock, entries no client holds have their value passed to
        // CloseableReference.b now. In-use entries were only marked evicted, and their values are
        // handled by the last client's release.
        this.closeEvicted(removedCold);
        notifyEntries(removedHot);
        this.refreshMemoryParams();
        this.trimToBudget();
        // The count covers all removed entries, not just the unused ones.
        return removedCold.size();
    }

    /**
     * The listener hears false here, meaning the entry is no longer available for reuse.
     */
    public static <K, V> void notifyEntry(Entry<K, V> entry) {
        if (entry != null) {
            ReleaseCallback<K> callback = entry.releaseCallback;
            if (callback != null) {
                ((ItemChangeListener) callback).onChanged(entry.key, false);
            }
        }
    }

    /**
     * Three checks must pass: the value's size is within maxEntrySize; the entries held by clients
     * number at most maxEntries - 1; and their bytes plus this value fit in maxSizeBytes. With
     * maxEntries 256, 255 held entries still allow one more, while 256 reject it.
     */
    public final synchronized boolean canCacheValue(V value) {
        int size = this.valueSizer.toInt(value);
        if (size <= this.memoryParams.maxEntrySize) {
            int evictableCount = this.getEvictableCount();
            if (evictableCount <= this.memoryParams.maxEntries - 1 && this.getEvictableBytes() <= this.memoryParams.maxSizeBytes - size) {
                return true;
            }
        }
        return false;
    }

    public final synchronized void decrementClientCount(Entry<K, V> entry) {
        PushTokenUtils.checkState(entry.clientCount > 0);
        --entry.clientCount;
    }

    public final synchronized int getCachedCount() {
        return this.coldEntries.getCount();
    }

    /**
     * All entries minus the unused ones, which means the number of entries at least one client
     * holds.
     */
    public final synchronized int getEvictableCount() {
        return this.coldEntries.getCount() - this.hotEntries.getCount();
    }

    public final synchronized int getEvictableBytes() {
        return this.coldEntries.getSizeInBytes() - this.hotEntries.getSizeInBytes();
    }

    public final synchronized int getTotalBytes() {
        return this.coldEntries.getSizeInBytes();
    }

    /**
     * Entries reachable from coldEntries are never evicted, because every path that marks an entry
     * evicted removes it from coldEntries first.
     */
    public final synchronized void incrementClientCount(Entry<K, V> entry) {
        PushTokenUtils.checkState(!entry.evicted);
        ++entry.clientCount;
    }

    public final synchronized void markEvicted(Entry<K, V> entry) {
        PushTokenUtils.checkState(!entry.evicted);
        entry.evicted = true;
    }

    public final synchronized void markAllEvicted(ArrayList<Entry<K, V>> entries) {
        if (entries != null) {
            for (Entry<K, V> entry : entries) {
                this.markEvicted(entry);
            }
        }
    }

    /**
     * Once the last client lets go, the entry goes back into hotEntries unless it was evicted
     * meanwhile. true means it can be reused or evicted again.
     */
    public final synchronized boolean maybeRemoveEntry(Entry<K, V> entry) {
        if (!entry.evicted && entry.clientCount == 0) {
            this.hotEntries.put(entry.key, entry);
            return true;
        }
        return false;
    }

    /**
     * getReleasableValue yields null for entries that still have clients, so only unused ones are
     * passed on as values.
     */
    public final void closeEvicted(ArrayList<Entry<K, V>> entries) {
        if (entries != null) {
            for (Entry<K, V> entry : entries) {
                CloseableReference.b(this.getReleasableValue(entry));
            }
        }
    }

    /**
     * Caps the unused entries at min(maxEvictionEntries, maxEntries minus held count) entries and
     * at the matching byte bound. For example, maxEntries 10 with 7 held and maxEvictionEntries 5
     * leaves room for 3 unused entries.
     */
    public final void trimToBudget() {
        ArrayList<Entry<K, V>> evicted;
        synchronized (this) {
            int maxCount = Math.min(this.memoryParams.maxEvictionEntries, this.memoryParams.maxEntries - this.getEvictableCount());
            evicted = this.takeExcess(maxCount, Math.min(this.memoryParams.maxEvictionBytes, this.memoryParams.maxSizeBytes - this.getEvictableBytes()));
            this.markAllEvicted(evicted);
        }

        this.closeEvicted(evicted);
        notifyEntries(evicted);
    }

    public final synchronized void refreshMemoryParams() {
        if (this.lastUpdateTime + MAX_AGE_MS <= SystemClock.uptimeMillis()) {
            this.lastUpdateTime = SystemClock.uptimeMillis();
            this.memoryParams = this.memoryParamsSupplier.get();
        }
    }

    /**
     * Counts one more client on the entry. The returned reference's releaser undoes that count.
     */
    public final synchronized CloseableReference<V> createReleasingFuture(final Entry<K, V> entry) {
        this.incrementClientCount(entry);
        return CloseableReference.R(entry.valueRef.g(), new CloseableReleaser<V>() {
            @Override
            public final void release(V value) {
                TrimmableMemoryCache<K, V> cache = TrimmableMemoryCache.this;
                boolean removed;
                CloseableReference<V> toClose;
                // Under the lock, the releaser drops the client and returns the entry to
                // hotEntries if it is still cached. It takes the value for closing only if the
                // entry was evicted and this was its last client.
                synchronized (cache) {
                    cache.decrementClientCount(entry);
                    removed = cache.maybeRemoveEntry(entry);
                    toClose = cache.getReleasableValue(entry);
                }

                CloseableReference.b(toClose);
                // true tells the listener the entry is reusable again.
                if (removed) {
                    ReleaseCallback<K> callback = entry.releaseCallback;
                    if (callback != null) {
                        ((ItemChangeListener) callback).onChanged(entry.key, true);
                    }
                }

                // The entry may have just become unused, which can push the unused set over
                // budget.
                cache.refreshMemoryParams();
                cache.trimToBudget();
            }
        });
    }

    /**
     * Non-null only when the entry has left the cache and no client holds it. The value is
     * therefore handled by the eviction itself when it happens with no clients, or otherwise by
     * the last client's release.
     */
    public final synchronized CloseableReference<V> getReleasableValue(Entry<K, V> entry) {
        return entry.evicted && entry.clientCount == 0 ? entry.valueRef : null;
    }

    // Takes the value of an entry that no client uses out of the cache.
    public final CloseableReference reuse(UriKeyed key) {
        Entry<K, V> oldExclusive;
        CloseableReference result;
        synchronized (this) {
            // Only an unused entry qualifies. The caller receives the entry's own reference, and
            // it is not closed here.
            oldExclusive = this.hotEntries.remove((K) key);
            if (oldExclusive == null) {
                return null;
            }
            Entry<K, V> entry = this.coldEntries.remove((K) key);
            PushTokenUtils.checkState(entry.clientCount == 0);
            result = entry.valueRef;
        }

        notifyEntry(oldExclusive);
        return result;
    }

    /**
     * Replaces any entry for the key. The old entry is unlinked and marked evicted, and its value
     * is closed now if it is unused. The new value is stored only if canCacheValue allows it. The
     * caller then gets a reference that counts as its first client, or null if the value was not
     * stored.
     */
    public final CloseableReference<V> cacheValue(UriKeyed key, CloseableReference<V> value, ItemChangeListener listener) {
        Objects.requireNonNull(key);
        Objects.requireNonNull(value);
        this.refreshMemoryParams();
        Entry<K, V> oldExclusive;
        CloseableReference<V> result;
        CloseableReference<V> oldRefToClose;
        synchronized (this) {
            // The new entry starts in use, so it is added only to coldEntries.
            oldExclusive = this.hotEntries.remove((K) key);
            Entry<K, V> oldEntry = this.coldEntries.remove((K) key);
            result = null;
            if (oldEntry != null) {
                this.markEvicted(oldEntry);
                oldRefToClose = this.getReleasableValue(oldEntry);
            } else {
                oldRefToClose = null;
            }

            if (this.canCacheValue(value.g())) {
                Entry<K, V> newEntry = new Entry<>(key, value, listener);
                this.coldEntries.put((K) key, newEntry);
                result = this.createReleasingFuture(newEntry);
            }
        }

        CloseableReference.b(oldRefToClose);
        notifyEntry(oldExclusive);
        this.trimToBudget();
        return result;
    }

    @Override
    public final CloseableReference<V> cache(UriKeyed key, CloseableReference<V> value) {
        return this.cacheValue(key, value, null);
    }

    @Override
    public final CloseableReference<V> getValue(UriKeyed key) {
        Objects.requireNonNull(key);
        Entry<K, V> oldExclusive;
        CloseableReference<V> result;
        synchronized (this) {
            // A hit becomes in use, so it leaves the unused map, and its listener hears false.
            oldExclusive = this.hotEntries.remove((K) key);
            Entry<K, V> entry = this.coldEntries.get((K) key);
            result = entry != null ? this.createReleasingFuture(entry) : null;
        }

        notifyEntry(oldExclusive);
        this.refreshMemoryParams();
        this.trimToBudget();
        return result;
    }

    @Override
    public final void onTrim(MemoryTrimType trimType) {
        double trimRatio = this.trimRatioProvider.getTrimRatio(trimType);
        ArrayList<Entry<K, V>> evicted;
        synchronized (this) {
            // Example: trimRatio 0.5 with 1000 bytes cached and 300 held gives a target of 500.
            // Unused entries are then cut until they total at most 200 bytes.
            int targetBytes = (int) ((double) this.coldEntries.getSizeInBytes() * (1.0D - trimRatio));
            int maxBytes = Math.max(0, targetBytes - this.getEvictableBytes());
            // Integer.MAX_VALUE leaves only the byte limit in force.
            evicted = this.takeExcess(Integer.MAX_VALUE, maxBytes);
            this.markAllEvicted(evicted);
        }

        this.closeEvicted(evicted);
        notifyEntries(evicted);
        this.refreshMemoryParams();
        this.trimToBudget();
    }

    /**
     * Negative limits are clamped to 0, which removes every unused entry. An already fitting
     * unused set returns null rather than an empty list.
     */
    public final synchronized ArrayList<Entry<K, V>> takeExcess(int maxCount, int maxBytes) {
        maxCount = Math.max(maxCount, 0);
        maxBytes = Math.max(maxBytes, 0);
        if (this.hotEntries.getCount() <= maxCount && this.hotEntries.getSizeInBytes() <= maxBytes) {
            return null;
        }

        ArrayList<Entry<K, V>> excess = new ArrayList<>();
        while (this.hotEntries.getCount() > maxCount || this.hotEntries.getSizeInBytes() > maxBytes) {
            // Removes the first key SizedLruMap reports from both maps until both count and bytes
            // fit.
            K key = this.hotEntries.getFirstKey();
            this.hotEntries.remove(key);
            excess.add(this.coldEntries.remove(key));
        }
        return excess;
    }

    @Override
    public final synchronized boolean containsMatching(UriRelease predicate) {
        return !this.coldEntries.getMatchingEntries(predicate).isEmpty();
    }

    /**
     * clientCount counts outstanding client references. evicted is only ever set to true, when the
     * entry leaves coldEntries.
     */
    public static final class Entry<K, V> {
        public final K key;
        public final CloseableReference<V> valueRef;
        public int clientCount;
        public boolean evicted;
        public final ReleaseCallback<K> releaseCallback;

        public Entry(UriKeyed key, CloseableReference value, ItemChangeListener listener) {
            Objects.requireNonNull(key);
            this.key = (K) key;
            CloseableReference clone = CloseableReference.x(value);
            Objects.requireNonNull(clone);
            this.valueRef = clone;
            this.clientCount = 0;
            this.evicted = false;
            this.releaseCallback = (ReleaseCallback<K>) listener;
        }
    }

    public interface ReleaseCallback<K> {
    }

    /**
     * Fraction of the total cached bytes that onTrim removes for a trim type. For example, 0.25
     * aims to keep three quarters.
     */
    public interface TrimRatioProvider {
        double getTrimRatio(MemoryTrimType trimType);
    }

}
