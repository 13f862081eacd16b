/*
 * Holds a single shared NullHelper in a static field.
 */
package sg.cymeza.voicechat;

public final class NullHelper extends NullHelperBase {
    public static final NullHelper instance = new NullHelper();
}
