/*
 * Offers a static init that does nothing when called.
 */
package sg.cymeza.voicechat;

public final class Noop {
    public static void init() {
    }
}
