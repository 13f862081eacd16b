package sg.cymeza.voicechat;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Builds its set lazily on the first get, from the pending suppliers. Later calls get an
 * unmodifiable view of the same set.
 */
public final class LazySet<T>
        implements ConfigSource {
    public volatile Set<T> values;
    public volatile Set<ConfigSource<T>> pendingSuppliers;

    public LazySet() {
        throw null;
    }

    public LazySet(int n) {
    }

    @Override
    public final Object get() {
        // Double-checked locking. This depends on values being volatile.
        if (this.values == null) {
            synchronized (this) {
                if (this.values == null) {
                    this.values = Collections.newSetFromMap(new ConcurrentHashMap<T, Boolean>());
                    this.mergeAndClear();
                }
            }
        }
        return Collections.unmodifiableSet(this.values);
    }

    /**
     * Must run only once. After it runs, pendingSuppliers is null.
     */
    public final synchronized void mergeAndClear() {
        for (ConfigSource<T> supplier : this.pendingSuppliers) {
            this.values.add(supplier.get());
        }
        this.pendingSuppliers = null;
    }
}
