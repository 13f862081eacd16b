package sg.cymeza.voicechat;

/**
 * Callback that takes no input and returns a value.
 */
public interface ValueSupplier<T> {
    T get();
}
