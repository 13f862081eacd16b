/*
 * Offers a static noOp method that takes no arguments and does nothing.
 */
package sg.cymeza.voicechat;

public final class NoOpUtils {
    public static void noOp() {
    }
}
