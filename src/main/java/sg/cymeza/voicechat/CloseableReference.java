package sg.cymeza.voicechat;

import java.io.Closeable;

/** Reference-counted handle to a value that is released when its last reference closes; backed by {@link SharedResourceRef}. */
public final class CloseableReference<T> implements Cloneable, Closeable {
    private final SharedResourceRef<T> ref;

    private CloseableReference(SharedResourceRef<T> ref) {
        this.ref = ref;
    }

    private static <T> CloseableReference<T> wrap(SharedResourceRef<T> ref) {
        return ref == null ? null : new CloseableReference<>(ref);
    }

    public static <T extends Closeable> CloseableReference<T> of(T value) {
        return wrap(SharedResourceRef.of(value));
    }

    public static <T> CloseableReference<T> of(T value, CloseableReleaser<T> releaser) {
        return wrap(SharedResourceRef.ofWithReleaser(value, releaser));
    }

    public static boolean isValid(CloseableReference<?> reference) {
        return reference != null && reference.isValid();
    }

    public static <T> CloseableReference<T> cloneOrNull(CloseableReference<T> reference) {
        return reference == null ? null : wrap(SharedResourceRef.cloneOrNull(reference.ref));
    }

    public static void closeQuietly(CloseableReference<?> reference) {
        if (reference != null) {
            reference.close();
        }
    }

    public T get() {
        return ref.get();
    }

    public boolean isValid() {
        return ref.isOpen();
    }

    public boolean isOpen() {
        return ref.isOpen();
    }

    @Override
    public CloseableReference<T> clone() {
        return new CloseableReference<>(ref.clone());
    }

    @Override
    public void close() {
        ref.close();
    }
}
