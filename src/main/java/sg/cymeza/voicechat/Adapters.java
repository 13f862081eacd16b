/*
 * Shared static MainThreadExecutor and DirectExecutor3 instances, each created once when the class
 * loads.
 */
package sg.cymeza.voicechat;

public final class Adapters {
    public static final MainThreadExecutor mainThreadExecutor = new MainThreadExecutor();
    public static final DirectExecutor3 directExecutor = new DirectExecutor3();
}
