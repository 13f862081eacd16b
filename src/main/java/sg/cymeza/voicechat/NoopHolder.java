/*
 * Holds one static method whose call does nothing.
 */
package sg.cymeza.voicechat;

public final class NoopHolder {
    public static void noop() {
    }
}
