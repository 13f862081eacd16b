/*
 * Loads the stored device id into DeviceIdStats once per process, then saves a hex digest of
 * deviceTag as the id if no id was stored.
 */
package sg.cymeza.voicechat;

import android.content.Context;

public final class DeviceIdStatsInitTask implements Runnable {
    public final Context context;
    public final String deviceTag;

    public DeviceIdStatsInitTask(Context context, String deviceTag) {
        this.context = context;
        this.deviceTag = deviceTag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (!DeviceIdStats.statsEnabled) {
            DeviceIdStats.initProcessType(context);
            // Process type 1 reads the prefs file device_id_stats, and any other type n reads
            // device_id_stats_n, so type 2 reads device_id_stats_2; a missing key yields "*".
            DeviceIdStats.deviceId = MMKVFactory.openPrefs(DeviceIdStats.processType != 1 ? "device_id_stats_" + DeviceIdStats.processType : "device_id_stats").getString("device_id", "*");
            DeviceIdStats.statsEnabled = true;
        }
        if ("*".equals(DeviceIdStats.deviceId)) {
            DeviceIdStats.saveDeviceId(NetworkUtils.digestHex(this.deviceTag));
        }
    }
}
