/*
 * Holds the constant ZERO; loading the class also builds one instance, then drops it.
 */
package sg.cymeza.voicechat;

public final class Constants3 {
    public static final int ZERO;

    static
    {
        ZERO = 0;
        new Constants3();
    }
}
