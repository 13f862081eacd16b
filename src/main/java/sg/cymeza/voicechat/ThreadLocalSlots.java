/*
 * Defines DEFAULT_SLOT as 0; class initialization also creates four ThreadLocal instances in a
 * local array.
 */
package sg.cymeza.voicechat;

public final class ThreadLocalSlots {
    public static final int DEFAULT_SLOT;

    static {
        DEFAULT_SLOT = 0;
        ThreadLocal[] locals = new ThreadLocal[4];
        int index = 0;
        do {
            locals[index] = new ThreadLocal<>();
        } while (++index < 4);
    }
}
