/*
 * Holds one process-wide static boolean, which stays false until some code sets it.
 */
package sg.cymeza.voicechat;

public final class FlagHolder3 {

    public static boolean enabled;
}
