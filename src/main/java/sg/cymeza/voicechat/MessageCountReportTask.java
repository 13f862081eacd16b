/*
 * Builds and sends one statistics event, 050101053, that summarizes message counts. It sums the
 * per-type counts, takes type 1 as text messages, records the last process exit reason, and adds
 * chat, unread, timing and uid fields. Every value is stored as a string. Caller-supplied extra
 * params are merged last, so they overwrite any key built here. The map is logged and then handed
 * to GNStatReportWrapper for deferred reporting.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import sg.cymeza.voicechat.common.AppExitInfo;
import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper;

public final class MessageCountReportTask implements Runnable {

    /**
     * Keys must be Integer types and values Long counts; anything else throws ClassCastException
     * in run().
     */
    public final Map msgCounts;

    public final long chatsCount;

    public final int unreadCount;

    public final long cost;

    public final String action;

    public final long initCost;

    public final int uid;

    public final Map extraParams;

    public MessageCountReportTask(int unreadCount, int uid, long chatsCount, long cost, long initCost, String action, HashMap msgCounts, Map extraParams) {
        this.msgCounts = msgCounts;
        this.chatsCount = chatsCount;
        this.unreadCount = unreadCount;
        this.cost = cost;
        this.action = action;
        this.initCost = initCost;
        this.uid = uid;
        this.extraParams = extraParams;
    }

    @Override
    public final void run() {
        HashMap hashMap = new HashMap();
        int exitReason;
        long totalMsgCount = 0;
        long textMsgCount = 0;
        // Example: {1:5, 2:3} gives a total of 8, a text count of 5, and a detail JSON holding
        // "1":"5" and "2":"3".
        for (Map.Entry entry : (Set<Map.Entry>) this.msgCounts.entrySet()) {
            long jLongValue2 = totalMsgCount + ((Long) entry.getValue()).longValue();
            if (((Integer) entry.getKey()).intValue() == 1) {
                textMsgCount += ((Long) entry.getValue()).longValue();
            }
            hashMap.put(((Integer) entry.getKey()).toString(), ((Long) entry.getValue()).toString());
            totalMsgCount = jLongValue2;
        }
        try {
            AppExitInfo lastExitInfoForCurrentProcess = LogUtils.getLastExitInfo();
            // -1 is reported when there is no exit info or when looking it up throws.
            exitReason = lastExitInfoForCurrentProcess != null ? lastExitInfoForCurrentProcess.mReason : -1;
        } catch (Exception e) {
            YYLog.errorWithThrowable("imsdk-message", "initMessageCountReport getAppLastExitInfo", e);
            exitReason = -1;
        }
        HashMap map = new HashMap();
        map.put("total_msg_count", String.valueOf(totalMsgCount));
        map.put("total_chats_count", String.valueOf(this.chatsCount));
        map.put("total_unread_count", String.valueOf(this.unreadCount));
        map.put("total_text_msg_count", String.valueOf(textMsgCount));
        map.put("cost", String.valueOf(this.cost));
        map.put("action", this.action);
        map.put("init_cost", String.valueOf(this.initCost));
        map.put("msg_count_detail", new JSONObject(hashMap).toString());
        map.put("app_crash", String.valueOf(exitReason));
        // Masking with 4294967295 reports the int uid as unsigned, so -1 is sent as 4294967295.
        map.put("uid", String.valueOf(((long) this.uid) & 4294967295L));
        int uid = this.uid;
        Tracer.addCommonParams(uid, map);
        Map extraParams = this.extraParams;
        // extraParams is optional; null skips the merge.
        if (extraParams != null) {
            map.putAll(extraParams);
        }
        LogFacade.info("StatHelper", "eventId: 050101053,initMessageCountReport, statMap = " + map);
        HamoStatisManager.SingletonHolder.INSTANCE.getClass();
        new GNStatReportWrapper().putMap(map).reportDefer("050101053");
    }
}
