/*
 * Offers a static method that does nothing and returns at once.
 */
package sg.cymeza.voicechat;

public final class NoOp {
    public static void noOp() {
    }
}
