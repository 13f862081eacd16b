/*
 * Sets the launcher badge count by calling setAppBadgeCount on the badge content provider, passing
 * the count and an empty shortcut id list. It returns true only when the provider returns a
 * non-null Bundle.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

public final class ZukBadgeSetter implements PermissionChecker {
    public static final Uri BADGE_URI = Uri.parse("content://com.android.badge/badge");

    @Override
    public final boolean check(Context context, int newBadgeCnt) {
        try {
            Bundle extra = new Bundle();
            ArrayList<String> shortCutIds = new ArrayList<>();
            extra.putStringArrayList("app_shortcut_custom_id", shortCutIds);
            extra.putInt("app_badge_count", newBadgeCnt);
            Bundle result = context.getContentResolver().call(BADGE_URI, "setAppBadgeCount", null, extra);

            if (result != null) {
                return true;
            }
        } catch (Exception excepton) {
            Log.e("CommonBadgeUtil", "set Badge failed for ZUK " + excepton.getMessage());
        }
        return false;
    }
}
