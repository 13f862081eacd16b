/*
 * Appends str, the decimal form of i, then str2, str3 and str4 in order, and returns the builder
 * so callers can append more.
 */
package sg.cymeza.voicechat;

public final class ConcatHelper {
    public static StringBuilder concat(String str, int i, String str2, String str3, String str4) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(i);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
        return sb;
    }
}
