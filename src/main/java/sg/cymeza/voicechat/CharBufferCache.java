/*
 * Holds a 1024-char array for each thread, created on that thread's first get, so each thread
 * reuses its own buffer.
 */
package sg.cymeza.voicechat;

public final class CharBufferCache {
    // Per-thread reusable char buffer
    public static final ThreadLocal<char[]> charBufferTl = new ThreadLocal<char[]>() {
        @Override
        public final char[] initialValue() {
            return new char[1024];
        }
    };
}
