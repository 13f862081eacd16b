/*
 * Holds two shared, mutable size limits, 50 and 64, and a per-instance ratio.
 */
package sg.cymeza.voicechat;

public final class SizeConfig2 {
    public static int minSize = 0x32;
    public static int maxSize = 0x40;
    public float ratio;
}
