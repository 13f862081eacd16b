package sg.cymeza.voicechat;

import android.content.Context;
import androidx.core.content.ContextCompat;

/** Runtime permission state lookups that work on every API level. */
public final class PermissionCompat {
    private PermissionCompat() {
    }

    /** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1). */
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
