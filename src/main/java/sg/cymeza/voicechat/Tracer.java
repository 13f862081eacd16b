/*
 * Gathers instant-messaging statistics and reports them as numbered events through
 * GNStatReportWrapper. The singleton, built on first access to InstanceHolder.INSTANCE, posts
 * itself to MainThreadBus.getOtherHandler() from its constructor and reposts at the end of every
 * run. So run() repeats every SESSION_TIMEOUT (two minutes) and evicts entries older than
 * CHECK_STALE_DELAY (five minutes) from sessionStats, funnelStats and reqKeyBySeq. Most mark and
 * report methods log on the caller's thread and post a task to that same handler, so tasks and
 * run() execute one at a time in posting order on its looper thread.
 */
package sg.cymeza.voicechat;

import android.content.ContentValues;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sg.ixvalin.sdk.message.datatype.CostSteps;
import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper;

public final class Tracer implements Runnable {

    //统计数据过期时长
    public final static long CHECK_STALE_DELAY = TimeUnit.MINUTES.toMillis(5);

    //过期检查间隔
    public final static long SESSION_TIMEOUT = TimeUnit.MINUTES.toMillis(2);

    public final static int INITIAL_TIME_VALUE = 0;

    /**
     * flushDbCost hands this same list object to every DbCostReportTask it queues.
     */
    public final ArrayList dbCostList = new ArrayList();

    public final ArrayList tmpList = new ArrayList();

    /**
     * Keyed by Pair2 with FunnelStat2 values; run() reports and drops entries whose newest step is
     * at least five minutes old.
     */
    public final HashMap sessionStats = new HashMap();

    /**
     * Keyed by request key; each FunnelStat also carries its own reqKey and uptime, which the
     * eviction pass reads.
     */
    public final SortedLongObjectMap<FunnelStat> funnelStats = new SortedLongObjectMap<>();

    //seqid - reqid
    public final SparseArray<Long> reqKeyBySeq = new SparseArray();

    static {
        new HashMap<>();
    }

    @Override
    public void run() {
        // Uptime stops during deep sleep, so entries age only while the device is awake.
        long curTime = SystemClock.uptimeMillis();
        //刪除过期的数据
        ArrayList<Pair2> staleKeys = new ArrayList();

        for (Iterator iterator = this.sessionStats.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry entry = (Map.Entry) iterator.next();
            FunnelStat2 funnelStat = (FunnelStat2) entry.getValue();
            // A stat with no marked steps has latestUptime 0, so it is stale once uptime passes
            // five minutes. Example: curTime 1,000,000 and newest step 650,000 differ by 350,000,
            // which is at least 300,000, so it is evicted.
            if (Math.abs(curTime - latestUptime(funnelStat)) >= CHECK_STALE_DELAY) {
                staleKeys.add((Pair2) entry.getKey());
            }
        }
        Iterator staleKeys1 = staleKeys.iterator();

        while (staleKeys1.hasNext()) {
            Pair2 key = (Pair2) staleKeys1.next();
            FunnelStat2 stat = (FunnelStat2) this.sessionStats.remove(key);
            if (stat != null) {
                HashMap params = stat.toMap();
                // A stat whose toMap returns null is still removed, leaving only an error log and
                // no event.
                if (params != null) {
                    new GNStatReportWrapper().putMap(params).reportDefer("050101058");
                    LogFacade.info("StatHelper", "check report stat data --> " + stat);
                } else {
                    LogFacade.error("StatHelper", "check report stat data invalid --> " + stat);
                }
            }
        }
        ArrayList<Long> staleKeyLs = new ArrayList();
        int count = this.funnelStats.size();
        int n;
        for (n = 0; n < count; ++n) {
            FunnelStat stat = this.funnelStats.valueAt(n);
            // Strictly greater here, unlike the at-least test for sessionStats, so an entry
            // exactly five minutes old survives this pass.
            if (Math.abs(curTime - stat.uptime) > CHECK_STALE_DELAY) {
                staleKeyLs.add(stat.reqKey);
            }
        }

        for (Iterator iterator2 = staleKeyLs.iterator(); iterator2.hasNext(); ) {
            long key = ((Long) iterator2.next()).longValue();
            // Ending passes seq 0 with the stale key, and it is only queued, so it runs after this
            // pass returns.
            markSessionEnd(0, key);
            this.funnelStats.delete(key);
        }

        // 先收集再删除，避免遍历时改动索引
        ArrayList<Integer> staleSeqList = new ArrayList();
        count = this.reqKeyBySeq.size();
        for (n = 0; n < count; ++n) {
            final int seq = this.reqKeyBySeq.keyAt(n);
            // Unboxing assumes no null values are stored in reqKeyBySeq; a null would throw
            // NullPointerException here.
            final long reqKey = this.reqKeyBySeq.get(seq).longValue();
            // A seq mapping lasts only while its reqKey still has a FunnelStat, so mappings drop
            // in the same pass that evicts their funnel.
            if (this.funnelStats.get(reqKey) == null) {
                staleSeqList.add(seq);
            }
        }

        for (Iterator iterator3 = staleSeqList.iterator(); iterator3.hasNext(); ) {
            final int seq = ((Integer) iterator3.next()).intValue();
            this.reqKeyBySeq.remove(seq);
        }
        // Rescheduling is the last step, so an exception thrown earlier in run() ends the periodic
        // cleanup.
        MainThreadBus.getOtherHandler().postDelayed(this, SESSION_TIMEOUT);
    }

    public Tracer() {
        // Every Tracer constructed starts its own cleanup cycle on this handler.
        MainThreadBus.getOtherHandler().postDelayed(this, SESSION_TIMEOUT);
    }

    public static final class InstanceHolder {

        public static final Tracer INSTANCE = new Tracer();
    }

    /** The uptime of the stat's latest step; 0 when no step was marked yet. */
    private static long latestUptime(FunnelStat2 stat) {
        // Scans every flowItems value and keeps the largest uptime, skipping null items; uptimes
        // 500, null and 800 give 800.
        long latest = 0L;
        for (int i = 0; i < stat.flowItems.size(); i++) {
            FunnelStat2.FlowItem item = stat.flowItems.valueAt(i);
            if (item != null && item.uptime > latest) {
                latest = item.uptime;
            }
        }
        return latest;
    }

    public final void flushDbCost(DbCostStat dbCostStat) {
        ArrayList dbList = this.dbCostList;
        // The uid is read at call time and stored in the task, not looked up when the task runs.
        int uid = MessageSdk.currentUid();
        MainThreadBus.getOtherHandler().post(new DbCostReportTask(this, dbList, dbCostStat, uid, "db_cost_time"));
    }

    public static FunnelStat findSessionFunnel(int seq, long reqKey, Tracer tracer) {
        // A key of 0 means neither an explicit reqKey nor a seq mapping exists, so the method logs
        // and returns null; a resolved key without an entry also returns null.
        long key = tracer.resolveReqKey(seq, reqKey);
        FunnelStat stat = null;
        if (key == 0L) {
            LogFacade.error("StatHelper", "getSessionFunnelStat error: reqkey is null");
        } else {
            stat = tracer.funnelStats.get(key);
        }

        return stat;
    }

    public final void markStep(final long fromSeqId, final long uptime, final int senderUid, final int step, final int nextStep) {
        // The mask logs senderUid as unsigned; -1 prints as 4294967295.
        LogFacade.info("StatHelper", "markStep, senderUid=" + (senderUid & 0xffffffffL) + ", fromSeqId=" + fromSeqId + ", step=" + step + ", nextStep=" + nextStep + ", uptime=" + uptime);
        // Only queues a StepMarkTask; nothing is recorded until the handler runs it.
        MainThreadBus.getOtherHandler().post(new StepMarkTask(this, senderUid, fromSeqId, step, nextStep, uptime));
    }

    public final void markSessionEnd(final int seq, final long reqKey) {
        LogFacade.info("StatHelper", "markSessionEnd, reqkey = " + reqKey + ", seq = " + (seq & 0xffffffffL));
        MainThreadBus.getOtherHandler().post(new StatEndTask(seq, reqKey, this));
    }

    public final void removeSessionFunnel(final int seq, final long reqKey) {
        LogFacade.info("StatHelper", "removeSessionFunnelStat, reqkey = " + reqKey + ", seq = " + (seq & 0xffffffffL));
        MainThreadBus.getOtherHandler().post(new RemoveSessionFunnelTask(seq, reqKey, this));
    }

    /**
     * A nonzero reqKey wins over seq, and 0 doubles as "no key". Example: with seq 7 mapped to 42,
     * (7, 0) gives 42, (7, 99) gives 99 and (8, 0) without a mapping gives 0.
     */
    public final long resolveReqKey(int seq, long reqKey) {
        long key = 0L;
        if (reqKey == 0L) {
            Long mappedKey = this.reqKeyBySeq.get(seq);
            if (mappedKey != null) {
                key = mappedKey.longValue();
            }
        } else {
            key = reqKey;
        }
        return key;
    }

    public final void markSessionResStat(final int seq, final long reqKey, final StatAttrMap attr) {
        LogFacade.info("StatHelper", "markSessionResStat, reqkey = " + reqKey + ", seq = " + (seq & 0xffffffffL) + ", attr  = " + attr);
        MainThreadBus.getOtherHandler().post(new MarkSessionResTask(this, reqKey, seq, attr));
    }

    /**
     * fields is read later on the handler thread, so callers must not change it after this call.
     * Each item becomes one 050101055 event with action 7 and an errorfield JSON array of field
     * name, database value and cache value.
     */
    public static void reportChatOrderFields(final SortedLongObjectMap<ChatOrderFieldAdjustItem> fields, final long reportKey) {
        LogFacade.info("StatHelper", "adjustChatOrderFieldsReport, chatOrderFieldAdjustItems.size = " + fields.size());
        MainThreadBus.getOtherHandler().post(new Runnable() {
            @Override
            public void run() {
                int fieldsSize = fields.size();

                for (int i = 0; i < fieldsSize; ++i) {
                    ChatOrderFieldAdjustItem fieldsMapItem = fields.get(fields.keyAt(i));
                    HashMap<String, Pair2<String, String>> fieldDiffs = fieldsMapItem.fieldDiffs;
                    HashMap<String, String> params = new HashMap<>();
                    params.put("reportkey", String.valueOf(reportKey));
                    params.put("chatid", String.valueOf(fieldsMapItem.chatId));
                    params.put("uid", String.valueOf(fieldsMapItem.uid));
                    params.put("chattype", String.valueOf(fieldsMapItem.chatType));
                    JSONArray array = new JSONArray();
                    try {
                        for (Map.Entry<String, Pair2<String, String>> entry : fieldDiffs.entrySet()) {
                            JSONObject object = new JSONObject();
                            String fieldName = entry.getKey();
                            Pair2 value = entry.getValue();
                            object.put("fieldname", fieldName);
                            object.put("dbvalue", value.first);
                            object.put("cachevalue", value.second);
                            array.put(object);
                        }
                    } catch (JSONException e) {
                        YYLog.errorWithThrowable("imsdk-message", "ChatPageErrorStat#genFieldsErrorJsonString error.", e);
                    }
                    params.put("errorfield", array.toString());
                    params.put("action", "7");
                    new GNStatReportWrapper().putMap(params).reportDefer("050101055");
                }

                YYLog.debug("imsdk-message", "send stat finish. report key = " + reportKey);
            }
        });
    }

    public static void reportEvent(final long type, final String eventName, final long endTime) {
        MainThreadBus.getOtherHandler().post(new DbEventReportTask(type, eventName, endTime));
    }

    public static void reportDbCost(final int value, final String key, final List costList) {
        // Runs entirely on the caller's thread, unlike the posted reports.
        try {
            // value picks the cost preferences and is also the uid passed to addCommonParams; a
            // missing or empty string ends the method with no report.
            String cost = ImPrefsCache.getCostPreferences(value).getString(key, "");
            if (TextUtils.isEmpty(cost)) {
                return;
            }

            JSONArray array = new JSONArray(cost);
            if (array.length() > 0) {
                // costList is cleared only when its size equals the stored array length; three
                // stored entries clear a three-element list but keep a two-element one.
                if (array.length() == costList.size()) {
                    costList.clear();
                }

                for (int i = 0; i < array.length(); ++i) {
                    JSONObject item = (JSONObject) array.get(i);
                    HashMap params = new HashMap();
                    params.put("key", item.getString("key"));
                    params.put("cost", item.getString("cost"));
                    params.put("extra", item.getString("extra"));
                    addCommonParams(value, params);
                    LogFacade.info("StatHelper", "eventId: 050101055, params: " + params);
                    new GNStatReportWrapper().putMap(params).reportDefer("050101055");
                }
            }
        } catch (Exception e) {
            YYLog.warn("imsdk-message", "tryReportDbCost crash");
        }

    }

    public static void reportMessageCount(final int uid, final int unreadCount, final long reportTime, final long chatsCount, final long initCost, final String extraInfo, final HashMap messageCountSet, final Map costStr) {
        // messageCountSet must be non-null, since its size is read for the log before posting.
        LogFacade.info("StatHelper", "initMessageCountReport, size = " + messageCountSet.size() + ", chatsCount:" + chatsCount + ", unreadCount:" + unreadCount + ", initCost = " + initCost + ", uid = " + (uid & 0xffffffffL));
        MainThreadBus.getOtherHandler().post(new MessageCountReportTask(unreadCount, uid, chatsCount, reportTime, initCost, extraInfo, messageCountSet, costStr));
    }

    public static void reportSendAndReceived(MessageEvent.Builder builder) {
        try {
            // build() runs on the caller's thread; an exception from it or from post is caught
            // below and only logged.
            final MessageEvent event = builder.build();
            MainThreadBus.getOtherHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (event != null) {
                        HashMap params = new HashMap();
                        int uid = event.uid;
                        params.put("uid", String.valueOf(uid & 0xffffffffL));
                        params.put("action", String.valueOf(event.action));
                        params.put("source", null);
                        params.put("chat_type", String.valueOf(event.chatType));
                        params.put("msg_type", String.valueOf(event.msgType));
                        params.put("retry_count", String.valueOf(event.retryCount));
                        params.put("fail_msg", event.failMsg);
                        params.put("sdk_code", String.valueOf(event.sdkCode));
                        params.put("code", String.valueOf(event.code));
                        params.put("cost", String.valueOf(event.startTime));
                        params.put("origin", String.valueOf(event.origin));
                        params.put("msgcount", String.valueOf(event.msgCount));
                        params.put("reqseqid", String.valueOf(event.reqSeqId & 0xffffffffL));
                        CostSteps costSteps = event.costSteps;
                        if (costSteps != null) {
                            // costSteps entries go in after the fixed keys and replace any with
                            // the same name; addCommonParams runs later still and overrides both.
                            params.putAll(costSteps.toStat());
                        }
                        addCommonParams(uid, params);
                        LogFacade.info("StatHelper", "eventId: 050101046,reportSendAndReceivedStat:" + params);
                        new GNStatReportWrapper().putMap(params).reportDefer("050101046");
                    }

                }
            });
        } catch (Throwable e) {
            LogFacade.error("StatHelper", "reportSendAndReceivedStat error:", e);
        }

    }

    public static void addCommonParams(int uid, Map params) {
        // A null map is ignored. Without an Application, foreground and app_visible are false and
        // the visibility checks are skipped; db_encrypted is true only for status 1, and
        // db_encrypted_config is always 1.
        if (params != null) {
            params.put("foreground", String.valueOf(AppContext2.getApplication() != null && ToastHelper.isAppForeground()));
            params.put("app_visible", String.valueOf(AppContext2.getApplication() != null && CompatBaseActivity.hasVisibleActivities()));
            boolean encrypted = MigrationDbUtils.INSTANCE.getEncryptedStatus(uid) == 1;
            params.put("db_encrypted", String.valueOf(encrypted));
            params.put("db_encrypted_config", String.valueOf(1));
        }
    }

    public static ContentValues buildFunnelValues(long seq, long time, int uid, int step, int nextStep) {
        // Packs one funnel step under fixed key_funnel_* names, with seq and time stored as longs
        // and uid, step and nextStep as ints.
        ContentValues values = new ContentValues();
        values.put("key_funnel_msg_sender", uid);

        values.put("key_funnel_msg_fromseq", seq);
        values.put("key_funnel_step", step);
        values.put("key_funnel_nextstep", nextStep);
        values.put("key_funnel_uptime", time);
        return values;
    }

    public static ImSyncReport buildMessageInfo(int uid, ImMessage msg) {
        ImSyncReport report = new ImSyncReport();
        // A null message yields a report holding only default values; even myUid stays unset.
        if (msg == null) {
            return report;
        }
        report.myUid = uid;
        report.chatId = msg.chatId;
        report.chatType = msg.chatType;
        report.msgType = msg.msgType;
        report.uid = msg.uid;
        // The send sequence becomes fromSeqId and the server sequence becomes toSeqId.
        report.fromSeqId = msg.sendSeq;
        report.toSeqId = msg.serverSeq;
        return report;
    }
}
