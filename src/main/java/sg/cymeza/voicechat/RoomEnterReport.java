package sg.cymeza.voicechat;

import android.os.SystemClock;

import org.json.JSONArray;

import java.util.HashMap;

/**
 * The stay report of the room just entered (020201012): creating it makes it the current session
 * store, marks the live start and clears the background time of the previous room.
 */
public final class RoomEnterReport extends RoomEnterReport2 {
    /** Uids of the other users on mic, as sent in guest_list. */
    public JSONArray eventArray;
    /** dispatch_id, statid, enter_from and entrancemode of the room. */
    public HashMap<String, Object> reportMap = new HashMap<>();

    public RoomEnterReport() {
        getPreferences().edit()
                .putLong(reportName + "live_start_ts", SystemClock.elapsedRealtime())
                .putLong(reportName + "bg_stay_time", 0L)
                .putLong(reportName + "bg_start_ts", 0L)
                .apply();
        sessionStore = this;
    }
}
