/*
 * Keeps the latest battery level and charging state in two volatile statics that
 * syncBatteryQuantity refreshes. Each run reschedules itself on the background executor after 60
 * seconds, so one call starts a polling loop. Until a read succeeds, the level stays -1 and
 * charging stays false.
 */
package sg.cymeza.voicechat;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;
import sg.dalvadex.live.room.LiveTag;

public final class BatteryMonitor {
    public static final String TAG;

    public static volatile int batteryLevel = -1;
    public static volatile boolean isCharging = false;

    public static void syncBatteryQuantity() {
        try {
            batteryLevel = ((BatteryManager) AppContext2.getSystemService("batterymanager"))
                    .getIntProperty(4);
            Intent batteryStatus = BroadcastUtils.registerLegacy(
                    null,
                    new IntentFilter("android.intent.action.BATTERY_CHANGED"),
                    null,
                    null
            );

            boolean charging = false;
            if (batteryStatus != null) {
                int status = batteryStatus.getIntExtra("status", -1);
                // Charging is true only for status 2 or 5; a null intent or a missing status (-1)
                // counts as not charging.
                if (status == 2 || status == 5) {
                    charging = true;
                }
            }
            isCharging = charging;

            LogFacade.info(TAG, "syncBatteryQuantity = " + batteryLevel + "; isCharging=" + isCharging);
        } catch (Throwable ignored) {
        }

        AppExecutors.getInstance().postDelayed(TaskType.BACKGROUND, 60000L, BatteryMonitor::syncBatteryQuantity);
    }

    static {
        String tag = LiveTag.buildKeyedPath(
                "battery",
                LiveTag.Category.CORE
        );
        TAG = tag;
    }
}
