/*
 * Subclass of FallbackResources holding one int constant, NONE, set to zero.
 */
package sg.cymeza.voicechat;

public final class ConstantsHolder3 extends FallbackResources {
    public static final int NONE;

    static {
        NONE = 0;
    }
}
