/*
 * Base for room-entry reports that track time spent in the background in the room_enter_report
 * preferences and lazily create a statistics reporter. markBackgroundStart records a start mark,
 * and reportBackgroundStay adds the time since that mark to a running total.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import org.json.JSONObject;

import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper;

public abstract class RoomEnterReport2 {

    public static boolean enabledFlagA;

    public static boolean enabledFlagB;

    public static RoomEnterReport sessionStore;

    public final String reportName = "RoomEnterReport";
    public final JSONObject extras = new JSONObject();
    
    public GNStatReportWrapper statReporter;
    
    public static SharedPreferences getPreferences() {
        Context context = AppGlobals.context;
        return MMKVFactory.get("room_enter_report");
    }
    

    // Adds the time spent in background since the last start mark to the stored total.
    public final void reportBackgroundStay() {
        // Keys carry the reportName prefix, as in RoomEnterReportbg_start_ts; a value of 0 means
        // no start was marked.
        long backgroundStartTs = getPreferences().getLong(reportName + "bg_start_ts", 0L);
        if (backgroundStartTs == 0) return;
        // Clamped to 0 so that a mark greater than the current clock, as after a reboot, adds
        // nothing.
        long elapsed = Math.max(SystemClock.elapsedRealtime() - backgroundStartTs, 0L);

        // Example: a mark of 10000, now 13500 and a stored total of 2000 give 5500.
        elapsed = getPreferences().getLong(reportName + "bg_stay_time", 0L) + elapsed;
        getPreferences().edit().putLong(reportName + "bg_stay_time", elapsed).apply();
    }

    public final void markBackgroundStart() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        getPreferences().edit().putLong(reportName + "bg_start_ts", elapsedRealtime).apply();
    }
    
    public final StatsReporter3 getReporter() {
        if (statReporter == null) {
            statReporter = CaptureStatsProvider.create(HamoStatisManager.SingletonHolder.INSTANCE);
        }
        return statReporter;
    }
}
