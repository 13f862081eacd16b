/*
 * Reports one database cost record. The record is appended to the message list, and the whole list
 * goes to Tracer.reportDbCost. The record alone is then saved as a one-element JSON array in the
 * uid's cost preferences under prefsKey.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DbCostReportTask implements Runnable {
    public final Tracer owner;
    public final List messages;
    public final DbCostStat costRecord;
    public final int uid;
    public final String prefsKey;

    public DbCostReportTask(Tracer owner, ArrayList messages, DbCostStat costRecord, int uid, String prefsKey) {
        this.owner = owner;
        this.messages = messages;
        this.costRecord = costRecord;
        this.uid = uid;
        this.prefsKey = prefsKey;
    }

    @Override
    public final void run() {
        String prefsKey = this.prefsKey;
        int uid = this.uid;
        List messages = this.messages;
        DbCostStat costRecord = this.costRecord;
        try {
            // Appending first makes the new record part of the reported list; the caller's list is
            // modified in place.
            messages.add(costRecord);
            Tracer.reportDbCost(uid, prefsKey, messages);
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", costRecord.key);
            jsonObject.put("cost", costRecord.getDuration());
            jsonObject.put("extra", costRecord.extra);
            jsonArray.put(jsonObject);
            // putString replaces any earlier value under prefsKey, so only the latest record is
            // kept; apply writes asynchronously.
            ImPrefsCache.getCostPreferences(uid).edit().putString(prefsKey, jsonArray.toString()).apply();
        } catch (Exception e) {
            // Any failure is logged and swallowed; if reporting throws, the preference write is
            // skipped.
            YYLog.warn("imsdk-message", "dbCostReport crash");
        }
    }
}
