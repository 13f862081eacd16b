/*
 * Runnable that shows a newly fetched version in a short toast and as the summary of the
 * preference with the given key, if it exists.
 */
package sg.cymeza.voicechat;

import android.widget.Toast;
import androidx.preference.Preference;

public final class PreferenceVersionUpdater implements Runnable {
    public final int version;
    public final AntibanSettingPage preferences;
    public final String key;

    public PreferenceVersionUpdater(int version, AntibanSettingPage preferences, String key) {
        this.version = version;
        this.preferences = preferences;
        this.key = key;
    }

    @Override
    public final void run() {
        // Only the high 16 bits are shown: 0x00030002 yields 3. The arithmetic shift keeps the
        // sign, so a negative version prints negative.
        int shiftedVersion = version >> 16;

        ToastUtils.showToast(
                Toast.LENGTH_SHORT,
                "拉到新的防封禁版本: " + shiftedVersion
        );

        Preference preference = preferences.findPreference(key);
        if (preference != null) {
            preference.setSummary("当前版本为: " + shiftedVersion);
        }
    }
}
