/*
 * Caches the first value from a wrapped Provider2 and returns it on every later get. It uses
 * double-checked locking on the volatile cached field, with UNINITIALIZED as the empty marker. of
 * returns an existing ScopedProvider as is rather than wrapping it again.
 */
package sg.cymeza.voicechat;

public final class ScopedProvider implements Provider2 {
    public static final Object UNINITIALIZED = new Object();

    public volatile Object cached;
    public volatile Provider2 factory;

    public static Provider2 of(final Provider2 delegate) {
        if (delegate instanceof ScopedProvider) {
            return delegate;
        }

        ScopedProvider provider = new ScopedProvider();
        provider.cached = UNINITIALIZED;
        provider.factory = delegate;
        return provider;
    }

    @Override
    public Object get() {
        Object local = cached;
        if (local == UNINITIALIZED) {
            synchronized (this) {
                Object local2 = cached;
                if (local2 == UNINITIALIZED) {
                    // If factory.get re-enters get on the same thread and stores a value, it must
                    // be the same object; a different one throws. After the value is stored,
                    // factory is set to null so the delegate can be garbage collected.
                    local2 = factory.get();
                    Object current = cached;
                    if (current != UNINITIALIZED && current != local2) {
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning "
                                        + "different results: "
                                        + current
                                        + " & "
                                        + local2
                                        + ". This is likely due to a circular dependency.");
                    }
                    cached = local2;
                    factory = null;
                }
                return local2;
            }
        }

        // Fast path: once a value is cached, no lock is taken.
        return local;
    }
}
