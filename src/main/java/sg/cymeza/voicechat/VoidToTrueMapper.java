/*
 * Maps any Void input, normally null, to Boolean.TRUE.
 */
package sg.cymeza.voicechat;

public final class VoidToTrueMapper implements Mapper {
    public final Object apply(Object obj) {
        Void voidVar = (Void) obj;
        return Boolean.TRUE;
    }
}
