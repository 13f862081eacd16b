/*
 * Holds the event log session id and per-log-type event sequence counters, all in static state.
 * generateSession creates the id once and resets the counters. incrementEventSeq and getEventSeq
 * create a counter the first time a log type is used.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 事件日志：会话管理
 *
 */
public final class SessionUtils {


    public static String sessionId;
    /**
     * One counter per log type; clearing it when a session starts restarts every sequence.
     */
    public static final SparseArray<AtomicInteger> eventSeqs = new SparseArray<>();


    public static String pendingSession = null;

    /**
     * 生成新的会话id
     * 已有会话时不重新生成；取随机 UUID 的 md5 前20位
     */
    public static void generateSession() {
        if (!TextUtils.isEmpty(getSessionId())) return;
        try {
            String tag = UUID.randomUUID().toString();
            sessionId = Md5Util.md5Hex(tag).substring(0, 20);
            // A new session starts each log type's sequence from zero again.
            eventSeqs.clear();
            AppLog2.releaseLogger();

        } catch (Exception e) {
            AppLog2.logWarn("SessionUtils", "generateSession exception:" + e);
        }
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static int incrementEventSeq(int logType) {
        try {
            AtomicInteger seq = eventSeqs.get(logType);

            // A counter is created at 0 on first use, so the first call for a log type returns 1.
            // Any exception is logged and 0 is returned.
            if (seq == null) {
                seq = new AtomicInteger(0);
                eventSeqs.put(logType, seq);
            }

            int result = seq.incrementAndGet();
            AppLog2.releaseLogger();
            return result;

        } catch (Exception e) {
            AppLog2.logWarn("SessionUtils", "incAndGetEventSeq exception:" + e);
            return 0;
        }
    }

    public static int getEventSeq(int logType) {
        try {
            AtomicInteger seq = eventSeqs.get(logType);

            // Reading also creates the counter, so an unseen log type returns 0 and is then
            // tracked.
            if (seq == null) {
                seq = new AtomicInteger(0);
                eventSeqs.put(logType, seq);
            }

            return seq.get();

        } catch (Exception e) {
            AppLog2.logWarn("SessionUtils", "getEventSeq exception:" + e);
            return 0;
        }
    }

}
