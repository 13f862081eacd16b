package sg.cymeza.voicechat;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * One pull session of the message funnel (Reader's get-message request): its request key, state
 * and uid, the request and response times and result code, and any extra attributes. uptime is
 * the creation time on the uptime clock; Tracer drops stats that grew stale.
 */
public abstract class FunnelStatBase {
    public long reqKey;
    public int state;
    public int uid;
    public long startTime;
    public final long uptime = SystemClock.uptimeMillis();
    public int resCode;
    public long reqTime;
    public long resTime;
    /** Extra attributes, reported as they are. */
    public final HashMap<String, String> extras = new HashMap<>();

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    /**
     * All values are strings; the uid is unsigned. Extras are added last and never replace a
     * standard key.
     */
    public HashMap<String, String> toMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("reqkey", String.valueOf(reqKey));
        map.put("state", String.valueOf(state));
        map.put("uid", String.valueOf(uid & 0xFFFFFFFFL));
        map.put("starttime", String.valueOf(startTime));
        map.put("rescode", String.valueOf(resCode));
        map.put("reqtime", String.valueOf(reqTime));
        map.put("restime", String.valueOf(resTime));
        for (Map.Entry<String, String> entry : extras.entrySet()) {
            if (!map.containsKey(entry.getKey())) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        return map;
    }

    @Override
    public String toString() {
        return "reqkey=" + reqKey + ",state=" + state + ",uid=" + (uid & 0xFFFFFFFFL) + ",starttime=" + startTime
                + ",rescode=" + resCode + ",reqtime=" + reqTime + ",restime=" + resTime + ",extras=" + extras;
    }
}
