/*
 * Exposes the libcore.io.Memory class object as a static constant.
 */
package sg.cymeza.voicechat;

import libcore.io.Memory;

public final class LibcoreMemoryRef {
    public static final Class<?> MEMORY_CLASS = Memory.class;
}
