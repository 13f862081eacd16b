package sg.cymeza.voicechat;

/**
 * Adapts a ToIntConverter to cache entries: it casts the argument to TrimmableMemoryCache.Entry
 * and passes the object from its valueRef to the delegate.
 */
public final class KeyedComparatorWrapper implements ToIntConverter {

    public final ToIntConverter delegate;

    public KeyedComparatorWrapper(ToIntConverter delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int toInt(Object o) {
        TrimmableMemoryCache.Entry entry = (TrimmableMemoryCache.Entry) o;
        Object value = entry.valueRef.get();
        return delegate.toInt(value);
    }
}
