package sg.cymeza.voicechat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/** Copies plain text to the system clipboard. */
public final class ClipboardUtils {
    private ClipboardUtils() {
    }

    public static boolean copyToClipboard(Context context, String text) {
        if (context == null || text == null) {
            return false;
        }
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard == null) {
                return false;
            }
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
            return true;
        } catch (RuntimeException e) {
            LogFacade.error("ClipboardUtils", "copy failed", e);
            return false;
        }
    }

    public static boolean copy(Context context, String text) {
        return copyToClipboard(context, text);
    }
}
