/*
 * Reports device-id errors as stat events and saves the device id to per-process preferences.
 * initProcessType decides on the first call whether this is the main process (1), the service
 * process (2) or another process (3), and caches that value. reportError calls it first.
 * saveDeviceId only reads processType, so it depends on an earlier init; while the value is still
 * 0, it writes to "device_id_stats_0".
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;

import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager;
import sg.cymeza.voicechat.sdk.stat.StatManager2;

public final class DeviceIdStats {

    /**
     * 0 means not yet determined; initProcessType returns early once the value is non-zero.
     */
    public static int processType;
    public static boolean statsEnabled;
    public static String deviceId;

    /**
     * Sends event "05010403" with type "2", the step, the error text and the process number as
     * strings.
     */
    public static void reportError(Context context, String step, String error) {
        initProcessType(context);

        HashMap<String, String> params = new HashMap<>();
        params.put("type", "2");
        params.put("step", step);
        params.put("error", error);
        params.put("process", String.valueOf(processType));

        // If no reporter is registered, the event is dropped and only an error is logged.
        FeatureMarker statManager = SessionStatManager.statReporter;
        if (statManager != null) {
            ((StatManager2) statManager).reportGeneralEvent("05010403", params);
        } else {
            Log.e("DeviceIdStats", "statManager is null");
        }
    }

    public static void initProcessType(Context context) {
        if (processType != 0) {
            return;
        }
        ConfigurableApplication app = (ConfigurableApplication) context.getApplicationContext();

        if (app.isMainProcess()) {
            // main process
            processType = 1;
        } else if (app.isServiceProcess()) {
            // service process
            processType = 2;
        } else {
            // other process
            processType = 3;
        }
    }

    public static void saveDeviceId(String deviceId) {
        DeviceIdStats.deviceId = deviceId;

        SharedPreferences sharedPreferences;
        // each process writes to its own file
        if (processType == 1) {
            sharedPreferences = MMKVFactory.getPreferences("device_id_stats");
        } else {
            sharedPreferences = MMKVFactory.getPreferences("device_id_stats_" + processType);
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("device_id", deviceId);
        editor.apply();
    }
}
