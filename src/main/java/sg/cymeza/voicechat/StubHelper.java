/*
 * fail always ends by throwing a NullPointerException, because it throws null.
 */
package sg.cymeza.voicechat;

public final class StubHelper implements Marker65 {
    public static void fail(int plane, int index, Class clz) {
        throw null;
    }
}
