/*
 * ZERO is assigned in a static block, so it is not a compile-time constant, and every read of it
 * triggers class initialization.
 */
package sg.cymeza.voicechat;

public final class ZeroConstants {
    public static final int ZERO;

    static {
        ZERO = 0;
        ZeroConstants.class.getClassLoader();
    }
}
