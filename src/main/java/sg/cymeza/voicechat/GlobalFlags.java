/*
 * Holds one process-wide mutable boolean, enabled, which starts as false.
 */
package sg.cymeza.voicechat;

public final class GlobalFlags {

    public static boolean enabled;
}
