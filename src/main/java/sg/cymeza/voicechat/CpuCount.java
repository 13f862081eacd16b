/*
 * Reads the runtime's processor count once, when the class initializes, and keeps it.
 */
package sg.cymeza.voicechat;

public final class CpuCount {
    public static final int coreCount = Runtime.getRuntime().availableProcessors();
}
