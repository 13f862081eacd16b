/*
 * Computes a value once from the wrapped ConfigSource on first get and returns the stored result
 * afterwards, even when that result is null.
 */
package sg.cymeza.voicechat;

/**
 * Thread-safe lazy initializer with double-checked locking.
 */
public final class SafeLazy2<T> implements ConfigSource<T> {
    /**
     * A dedicated sentinel rather than null marks the value as not yet computed, so a null result
     * is cached instead of recomputed.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile Object value;
    public volatile ConfigSource<T> initializer;

    public SafeLazy2(ConfigSource<T> initializer) {
        this.value = UNINITIALIZED;
        this.initializer = initializer;
    }

    @Override
    public final T get() {
        Object v = value;
        if (v == UNINITIALIZED) {
            synchronized (this) {
                v = value;
                if (v == UNINITIALIZED) {
                    v = initializer.get();
                    value = v;
                    // Dropping the initializer lets it be collected; if initializer.get throws,
                    // neither field changes and the next get retries.
                    initializer = null;
                }
            }
        }
        return (T) v;
    }

}
