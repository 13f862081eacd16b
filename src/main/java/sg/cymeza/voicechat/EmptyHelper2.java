package sg.cymeza.voicechat;

/**
 * Holds only an empty static method, so calls change no state.
 */
public final class EmptyHelper2 {
    /**
     * No-op method.
     */
    public static void doNothing() {
        // no-op
    }
}
