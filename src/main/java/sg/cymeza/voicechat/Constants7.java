/*
 * Holds the int constant DEFAULT_VALUE, which the static initializer sets to 0.
 */
package sg.cymeza.voicechat;

public final class Constants7 {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        Constants7.class.getClassLoader();
    }
}
