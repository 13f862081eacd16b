package sg.cymeza.voicechat;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import sg.cymeza.voicechat.common.AppExitInfo;
import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper;

/**
 * Reports event 050101053 with message counts per type, totals, timings and the last exit reason.
 */
public final class MessageCountReportTask implements Runnable {

    public final Map msgCounts;

    public final long chatsCount;

    public final int unreadCount;

    public final long cost;

    public final String action;

    public final long initCost;

    public final int uid;

    public final Map extraParams;

    public MessageCountReportTask(int unreadCount, int uid, long chatsCount, long cost, long initCost, String str, HashMap map, Map map2) {
        this.msgCounts = map;
        this.chatsCount = chatsCount;
        this.unreadCount = unreadCount;
        this.cost = cost;
        this.action = str;
        this.initCost = initCost;
        this.uid = uid;
        this.extraParams = map2;
    }

    @Override
    public final void run() {
        HashMap hashMap = new HashMap();
        int i;
        long j = 0;
        long j2 = 0;
        // Adds every count to the total and type 1 counts to the text total; for example {1:5,
        // 2:3} gives total 8 and text 5. Keys must be Integer and values Long, or the casts throw.
        for (Map.Entry entry : (Set<Map.Entry>) this.msgCounts.entrySet()) {
            long jLongValue2 = j + ((Long) entry.getValue()).longValue();
            if (((Integer) entry.getKey()).intValue() == 1) {
                j2 += ((Long) entry.getValue()).longValue();
            }
            hashMap.put(((Integer) entry.getKey()).toString(), ((Long) entry.getValue()).toString());
            j = jLongValue2;
        }
        try {
            // Uses -1 when there is no exit info or reading it fails.
            AppExitInfo lastExitInfoForCurrentProcess = LogUtils.getLastExitInfo();
            i = lastExitInfoForCurrentProcess != null ? lastExitInfoForCurrentProcess.mReason : -1;
        } catch (Exception e) {
            YYLog.errorWithThrowable("imsdk-message", "initMessageCountReport getAppLastExitInfo", e);
            i = -1;
        }
        HashMap map = new HashMap();
        map.put("total_msg_count", String.valueOf(j));
        map.put("total_chats_count", String.valueOf(this.chatsCount));
        map.put("total_unread_count", String.valueOf(this.unreadCount));
        map.put("total_text_msg_count", String.valueOf(j2));
        map.put("cost", String.valueOf(this.cost));
        map.put("action", this.action);
        map.put("init_cost", String.valueOf(this.initCost));
        map.put("msg_count_detail", new JSONObject(hashMap).toString());
        map.put("app_crash", String.valueOf(i));
        // The uid is reported unsigned, so -1 is sent as 4294967295.
        map.put("uid", String.valueOf(((long) this.uid) & 4294967295L));
        int i2 = this.uid;
        Tracer.addCommonParams(i2, map);
        // Extra params are added last, so they replace entries with the same name.
        Map map2 = this.extraParams;
        if (map2 != null) {
            map.putAll(map2);
        }
        LogFacade.info("StatHelper", "eventId: 050101053,initMessageCountReport, statMap = " + map);
        HamoStatisManager.SingletonHolder.INSTANCE.getClass();
        new GNStatReportWrapper().putMap(map).reportDefer("050101053");
    }
}
