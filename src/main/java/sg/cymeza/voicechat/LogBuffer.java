/*
 * Process-wide buffer of recent log lines, bounded to 30 entries, with flags and a last-write time
 * for its writers.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.apm.plugins.crash.base.BoundedLinkedList;

public final class LogBuffer {
    public static final BoundedLinkedList<String> entries = new BoundedLinkedList<>(30);
    public static long lastWriteTime = 0;
    public static volatile boolean flushing = false;
    public static boolean enabled = true;

    public static final void append(String entry) {
        // Adds lock on the list itself, so anything reading it must synchronize on entries too.
        synchronized (entries) {
            entries.add(entry);
        }
    }
}
