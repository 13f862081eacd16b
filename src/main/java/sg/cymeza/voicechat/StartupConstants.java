/*
 * Holds a startTime constant that is 0 once the class initializes.
 */
package sg.cymeza.voicechat;

public final class StartupConstants {
    public static final int startTime;
    static {
        startTime = 0;
        System.currentTimeMillis();
    }
}
