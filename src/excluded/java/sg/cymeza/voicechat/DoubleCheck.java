package sg.cymeza.voicechat;

/**
 * A scoped provider that obtains its value from a delegate once and then caches it.
 */
public final class DoubleCheck<T> implements ValueProvider2<T> {
    public static final Object UNINITIALIZED = new Object();

    /**
     * volatile makes the unlocked first read see a fully published value. UNINITIALIZED marks "not
     * computed", so a null returned by the delegate is cached too.
     */
    public volatile Object instance;
    public volatile ValueProvider2<T> delegate;

    /**
     * An existing DoubleCheck is returned unchanged, so wrapping twice still keeps a single cached
     * value.
     */
    public static ValueProvider2 provider(ProviderFactory delegate) {
        if ((Object) delegate instanceof DoubleCheck) {
            return delegate;
        }
        DoubleCheck doubleCheck = new DoubleCheck<>();
        doubleCheck.instance = UNINITIALIZED;
        doubleCheck.delegate = delegate;
        return doubleCheck;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        // The fast path reads without a lock. The lock is taken only until a value is stored.
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    // A reentrant call may already have stored a value; it must be the same one.
                    Object currentInstance = instance;
                    if (!(currentInstance == UNINITIALIZED || currentInstance == result)) {
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning "
                                        + "different results: "
                                        + currentInstance
                                        + " & "
                                        + result
                                        + ". This is likely due to a "
                                        + "circular dependency.");
                    }
                    instance = result;
                    // The delegate is no longer needed once the value is cached.
                    delegate = null;
                }
            }
        }
        return (T) result;
    }
}
