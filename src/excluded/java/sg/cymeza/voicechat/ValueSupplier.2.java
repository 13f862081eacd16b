package sg.cymeza.voicechat;

/**
 * Callback that takes no input and returns a value.
 */
public interface ValueSupplier {
    /**
     * Takes no arguments and returns an untyped Object, so callers must cast the result.
     */
    Object get();
}
