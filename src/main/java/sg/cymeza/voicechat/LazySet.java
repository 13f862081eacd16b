/*
 * Supplies a read-only set built once from pending suppliers. The first get merges one value from
 * each supplier under the lock, then drops the suppliers. Double-checked locking on the volatile
 * field keeps later reads lock-free.
 */
package sg.cymeza.voicechat;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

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
        if (this.values == null) {
            synchronized (this) {
                if (this.values == null) {
                    this.mergeAndClear();
                }
            }
        }
        return Collections.unmodifiableSet(this.values);
    }

    public final synchronized void mergeAndClear() {
        // Equal values from different suppliers collapse to one, and a null value throws, since
        // ConcurrentHashMap rejects null keys.
        Set<T> set = Collections.newSetFromMap(new ConcurrentHashMap<T, Boolean>());
        for (ConfigSource<T> supplier : this.pendingSuppliers) {
            set.add(supplier.get());
        }
        this.values = set;
        this.pendingSuppliers = null;
    }
}
