/*
 * Base record of one HTTP trace's fields, rendered either as a log string or as a map of string
 * values under the same keys; elapsedTime appears in neither.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;

public abstract class HttpTraceRecord {
    public int myUid;
    public long elapsedTime;
    public long responseTime;
    public long requestTime;
    public int resultCode;
    public int origin;
    public long requestKey;

    @Override
    public String toString() {
        // myUid is widened as unsigned, so -1 prints as 4294967295 here and in toMap.
        return "reqkey=" + requestKey + ",rescode=" + resultCode + ",reqtime=" + requestTime +
               ",restime=" + responseTime + ",origin=" + origin + ",myuid=" + (myUid & 0xFFFFFFFFL);
    }

    public HashMap toMap() {
        // The map is raw, and every value put into it is a String.
        HashMap map = new HashMap();
        map.put("reqkey", String.valueOf(requestKey));
        map.put("rescode", String.valueOf(resultCode));
        map.put("reqtime", String.valueOf(requestTime));
        map.put("restime", String.valueOf(responseTime));
        map.put("origin", String.valueOf(origin));
        map.put("myuid", String.valueOf(myUid & 0xFFFFFFFFL));
        return map;
    }
}
