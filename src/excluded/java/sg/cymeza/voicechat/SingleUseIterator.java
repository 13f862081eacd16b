package sg.cymeza.voicechat;

import java.util.NoSuchElementException;

/**
 * An iterator whose next element is derived from the previous one; iteration ends at {@code null}.
 */
public abstract class SingleUseIterator<T> extends ReadOnlyIterator {

    public T value;

    public SingleUseIterator(T value) {
        super(1);
        this.value = value;
    }

    @Override
    public final boolean hasNext() {
        return value != null;
    }

    @Override
    public final T next() {
        // next returns the current value. The finally block then advances to wrapEntry(value),
        // after the return value is already taken.
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        try {
            return value;
        } finally {
            value = (T) wrapEntry(value);
        }
    }

    /** Returns the element that follows the given one. */
    public abstract com.google.common.cache.y wrapEntry(Object entry);
}
