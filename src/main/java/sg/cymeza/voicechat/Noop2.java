/*
 * Holds one static method whose body does nothing.
 */
package sg.cymeza.voicechat;

public final class Noop2 {
    public static void noop() {
    }
}
