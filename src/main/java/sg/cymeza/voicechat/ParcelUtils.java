/*
 * Small helpers for writing a boolean reply to a Parcel and building a string around a boolean.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;

public final class ParcelUtils {

    /**
     * Writes the no-exception header, then 1 or 0; a null Boolean throws on unboxing.
     */
    public static void writeBoolean(Boolean b, Parcel dest) {
        int value = b ? 1 : 0;
        dest.writeNoException();
        dest.writeInt(value);
    }

    public static StringBuilder appendBoolean(String prefix, boolean b, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(b);
        sb.append(suffix);
        return sb;
    }
}
