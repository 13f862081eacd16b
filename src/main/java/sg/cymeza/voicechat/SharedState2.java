package sg.cymeza.voicechat;

/**
 * Static shared state.
 */
public final class SharedState2 {

    /**
     * Shared lock object.
     */
    public static final Object LOCK = new Object();

    /**
     * These are plain static fields and not volatile. Visibility across threads depends on callers
     * holding LOCK.
     */
    public static int counter;

    public static boolean flag;
}
