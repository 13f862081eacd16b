/*
 * Reads the awake status config string from preferences. It returns the fixed default when prefs
 * is null or when the stored value is missing or empty, and logs the value only when prefs exist.
 */
package sg.cymeza.voicechat;

import android.content.SharedPreferences;
import android.text.TextUtils;

public final class AwakeConfigReader {

    public static String getAwakeConfig(SharedPreferences prefs) {
        String str = "16<disable";
        if (prefs == null) {
            return str;
        }

        String config = prefs.getString("awake_status_config", "16<disable");
        AppLog.debug("catchii-awake", "Get account sync config:" + config);

        if (!TextUtils.isEmpty(config)) {
            return config;
        }
        return str;
    }
}
