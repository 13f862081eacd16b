/*
 * Maps int error codes to readable names. When no non-empty name is stored, the code is shown
 * split into its high bits and low byte: 513 gives "(2|1)(513)".
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;
import android.util.SparseArray;

public final class ErrorCodeNames {
    public static SparseArray<String> names;

    static {
        names = new SparseArray<>();
    }

    public ErrorCodeNames() {
    }

    public static String getErrorName(int code) {
        String name = names.get(code);
        if (!TextUtils.isEmpty(name)) return name;
        return "(" + (code >> 8) + "|" + (code & 255) + ")(" + code + ")";
    }
}
