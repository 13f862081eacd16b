/*
 * Per-thread char array slot; each thread reads null until it stores one.
 */
package sg.cymeza.voicechat;

public final class CharBufferPool {
    public static final ThreadLocal<char[]> CHAR_BUFFER = new ThreadLocal<>();
}
