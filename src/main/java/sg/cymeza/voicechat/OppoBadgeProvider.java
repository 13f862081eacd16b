package sg.cymeza.voicechat;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

/** Sets the icon badge count through the OPPO launcher's badge provider; success when it answers. */
public final class OppoBadgeProvider implements PermissionChecker {
    public static final Uri BADGE_URI = Uri.parse("content://com.android.badge/badge");

    @Override
    public boolean check(Context context, int count) {
        try {
            Bundle extra = new Bundle();
            extra.putInt("app_badge_count", count);
            return context.getContentResolver().call(BADGE_URI, "setAppBadgeCount", null, extra) != null;
        } catch (Exception e) {
            Log.e("CommonBadgeUtil", "set Badge failed for oppo " + e.getMessage());
            return false;
        }
    }
}
