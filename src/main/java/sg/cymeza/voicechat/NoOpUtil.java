/*
 * Provides one static method that does nothing when called.
 */
package sg.cymeza.voicechat;

public final class NoOpUtil {
    public static void doNothing() {
    }
}
