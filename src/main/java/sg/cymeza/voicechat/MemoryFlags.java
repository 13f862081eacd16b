/*
 * Defines DEFAULT as zero and references the Memory class on load.
 */
package sg.cymeza.voicechat;

import libcore.io.Memory;

public final class MemoryFlags {

    public static final int DEFAULT;

    static {
        DEFAULT = 0;
        Class<Memory> memoryClass = Memory.class;
    }
}
