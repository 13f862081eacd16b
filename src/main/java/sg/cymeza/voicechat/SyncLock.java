/*
 * Holds one shared static object for code to synchronize on.
 */
package sg.cymeza.voicechat;

public final class SyncLock {
    public static final Object LOCK = new Object();
}
