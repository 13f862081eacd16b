package sg.cymeza.voicechat;

import android.content.Context;
import android.text.TextUtils;

/** Resolves a message key to its text: the app's string resource of that name, else the key itself. */
public final class StringResolver {
    private StringResolver() {
    }

    /**
     * {@code kind} and {@code type} tell which message family the key belongs to; a key without a
     * string resource is shown as given.
     */
    public static String resolve(String key, int kind, byte type) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        Context context = AppContext2.getContext();
        if (context != null) {
            int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
            if (id != 0) {
                return context.getString(id);
            }
        }
        return key;
    }
}
