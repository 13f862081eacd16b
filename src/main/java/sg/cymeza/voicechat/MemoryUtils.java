/*
 * Exposes the constant 0; its static block also takes the libcore Memory class literal.
 */
package sg.cymeza.voicechat;

import libcore.io.Memory;

public final class MemoryUtils {
    public static final int zero;

    static {
        zero = 0;
        Class memoryClass = Memory.class;
    }
}
