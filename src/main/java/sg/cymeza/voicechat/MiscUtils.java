/*
 * String helpers: buildString appends id, name, value and suffix after prefix in that order;
 * hashMix returns (str.hashCode() + i) * i2, and int overflow wraps.
 */
package sg.cymeza.voicechat;

public final class MiscUtils {
    public static StringBuilder buildString(String prefix, int id, String name, int value, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(id).append(name).append(value).append(suffix);
        return sb;
    }

    public static int hashMix(String str, int i, int i2) {
        return (str.hashCode() + i) * i2;
    }
}
