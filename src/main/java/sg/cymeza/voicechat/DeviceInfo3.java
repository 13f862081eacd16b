/*
 * Reads the Android ID into a static field, blanks it when unusable, logs the stored value and
 * marks itself initialized. Callers must call init with a Context before reading androidId, which
 * otherwise keeps its initial value. The lookup, validation and flag update all happen inside a
 * lock on the class.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public final class DeviceInfo3 {
    /**
     * Set only at the end of a completed init, after which later calls return at once.
     */
    public static boolean initialized;
    public static String androidId = "";

    public static void init(Context context) {
        boolean allZero;
        String androidId;
        char chars[];
        if (!DeviceInfo3.initialized) {
            synchronized (DeviceInfo3.class) {
                try {
                    androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                } catch (Exception e) {
                    LogFacade.error("DeviceInfo", "getAndroidId failed", e);
                    // A failed lookup is logged and then handled the same way as a missing id.
                    androidId = null;
                }
                DeviceInfo3.androidId = androidId;
                // Missing, short or all-zero ids are treated as unavailable
                if (!TextUtils.isEmpty(DeviceInfo3.androidId) && DeviceInfo3.androidId.length() >= 8) {
                    // Example: an id of eight '0' characters runs the loop to the end with allZero
                    // still true, so it is blanked. The first character other than '0' stops the
                    // scan early.
                    allZero = true;
                    chars = DeviceInfo3.androidId.toCharArray();
                    int len = chars.length;
                    int i = 0;
                    while (true) {
                        if (i >= len) {
                            break;
                        } else if (chars[i] != '0') {
                            allZero = false;
                            break;
                        } else {
                            i++;
                        }
                    }

                    if (allZero) DeviceInfo3.androidId = "";
                } else {
                    DeviceInfo3.androidId = "";
                }
                StringBuilder sb = new StringBuilder();
                sb.append("DeviceInfo ### android id:");
                sb.append(DeviceInfo3.androidId);
                // The logged text shows the stored, possibly blanked value, not the raw lookup
                // result.
                YYLog.info("DeviceId", sb.toString());
                DeviceInfo3.initialized = true;
            }
        }
    }
}
