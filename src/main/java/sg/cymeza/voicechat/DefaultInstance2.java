/*
 * Single shared instance of this VolatileFlagHolder subtype, created when the class loads.
 */
package sg.cymeza.voicechat;

public final class DefaultInstance2 extends VolatileFlagHolder {
    public static final DefaultInstance2 instance = new DefaultInstance2();
}
