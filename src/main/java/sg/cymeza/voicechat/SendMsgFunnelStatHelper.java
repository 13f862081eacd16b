/*
 * Tracks send-message funnels. markSendMsgStart posts a ChainStepStart task for the sender uid and
 * sequence; markSendMsgEnd posts work that removes the startTimes entry keyed by Pair2(uid, seq),
 * attaches message details to its tracker, ends the funnel as success or failure and sends it.
 * run, scheduled every two minutes on the same handler, closes as failed any funnel left open for
 * five minutes or more. Each entry point does nothing while enabled is false, and trackers come
 * from statHelper, which must be set for anything to be reported.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.cymeza.voicechat.libcommonstatistics.funnel.FunnelStatus;

public final class SendMsgFunnelStatHelper implements Runnable {
    public static final long CHECK_INTERVAL_MS;
    public static final long EXPIRE_MS;
    /**
     * Off by default; while false every public entry point returns at once and run stops
     * rescheduling itself.
     */
    public static volatile boolean enabled = false;
    /**
     * Passed to every sendFunnelStat call, for finished and for expired funnels alike.
     */
    public static volatile int reportLevel = 100;
    /**
     * Maps a Pair2 of sender uid and send sequence to a Long that serves as the tracker key.
     */
    public final HashMap startTimes = new HashMap();
    public StatisticsConfig statHelper;
    public int seq;

    public static final class Holder {
        public static final SendMsgFunnelStatHelper INSTANCE = new SendMsgFunnelStatHelper();
    }

    static {
        TimeUnit timeUnit = TimeUnit.MINUTES;
        CHECK_INTERVAL_MS = timeUnit.toMillis(2L);
        EXPIRE_MS = timeUnit.toMillis(5L);
    }

    public SendMsgFunnelStatHelper() {
        // The first check runs two minutes after construction.
        ThreadHandlers2.getOtherHandler().postDelayed(this, CHECK_INTERVAL_MS);
    }

    @Override
    public final void run() {
        // Returning here also skips the reschedule at the end, so a disabled helper stops checking
        // until run is posted again.
        if (!enabled) {
            return;
        }
        YYLog.info("SendMsgFunnelStatHelperInUi", "auto check and clean report");
        long jUptimeMillis = SystemClock.uptimeMillis();
        HashMap map = this.startTimes;
        ArrayList arrayList = new ArrayList();
        Iterator it2 = map.entrySet().iterator();
        while (true) {
            if (!it2.hasNext()) {
                break;
            }
            Map.Entry entry = (Map.Entry) it2.next();
            Long l = (Long) entry.getValue();
            if (l != null) {
                StatisticsConfig statisticsConfig = this.statHelper;
                if (statisticsConfig != null) {
                    FunnelStatReporter tracker = statisticsConfig.getTracker(l + "");
                    // funnels left open longer than EXPIRE_MS are closed as failed
                    if (Math.abs(jUptimeMillis - tracker.getModel().getUptime()) >= EXPIRE_MS) {
                        arrayList.add((Pair2) entry.getKey());
                        tracker.endFunnel(FunnelStatus.FAIL, "auto check and clean report");
                        tracker.sendFunnelStat(reportLevel);
                        YYLog.info("SendMsgFunnelStatHelperInUi", "clear key is " + entry.getKey());
                    }
                }
            }
        }
        // Keys are collected first and removed after the loop, because removing from the map while
        // iterating its entry set would throw ConcurrentModificationException.
        Iterator it3 = arrayList.iterator();
        while (it3.hasNext()) {
            map.remove((Pair2) it3.next());
        }
        ThreadHandlers2.getOtherHandler().postDelayed(this, CHECK_INTERVAL_MS);
    }

    public final void markSendMsgStart(int i, int i2, int i3, int i4, long j) {
        if (!enabled) {
            return;
        }
        ThreadHandlers2.getOtherHandler().post(new ChainStepStart(this, i, j, i2, i3, i4));
    }

    public final void markSendMsgEnd(final boolean z, final int i, final long j, final ImMessage imMessage, final String str, final int i2) {
        if (!enabled) {
            return;
        }
        // A null message is logged and nothing is posted, so the start entry stays until run
        // expires it.
        if (imMessage == null) {
            YYLog.error("SendMsgFunnelStatHelperInUi", "markSendMsgEnd imMessage is null, failed");
        } else {
            ThreadHandlers2.getOtherHandler().post(new Runnable() {
                @Override
                public final void run() {
                    FunnelStatus funnelStatus;
                    Pair2 pair2 = new Pair2(Integer.valueOf(i), Long.valueOf(j));
                    String errorMsg = null;
                    // A found entry is removed whether or not statHelper is set, so each start can
                    // be ended at most once.
                    Long l = SendMsgFunnelStatHelper.this.startTimes.containsKey(pair2) ? (Long) SendMsgFunnelStatHelper.this.startTimes.remove(pair2) : null;
                    if (l != null) {
                        StatisticsConfig statisticsConfig = SendMsgFunnelStatHelper.this.statHelper;
                        if (statisticsConfig != null) {
                            FunnelStatReporter tracker = statisticsConfig.getTracker(l + "");
                            tracker.putExtra("sendUid", i + "");
                            tracker.putExtra("sendSeq", j + "");
                            tracker.putExtra("chatId", imMessage.chatId + "");
                            tracker.putExtra("chatType", ((int) imMessage.chatType) + "");
                            tracker.putExtra("msgType", ((int) imMessage.msgType) + "");
                            tracker.putExtra("msgStatus", ((int) imMessage.status) + "");
                            tracker.putExtra("msgTime", imMessage.time + "");
                            tracker.putExtra("sendMsgType", i2 + "");
                            tracker.putExtra("sendReadSeq", imMessage.sendReadSeq + "");
                            tracker.putExtra("readMsgStatus", ((int) imMessage.readStatus) + "");
                            tracker.putExtra("readMsgTime", imMessage.sendReadTime + "");
                            // The funnel outcome follows the caller's flag, with str as its
                            // message.
                            if (z) {
                                funnelStatus = FunnelStatus.SUCCESS;
                            } else {
                                funnelStatus = FunnelStatus.FAIL;
                            }
                            tracker.endFunnel(funnelStatus, str);
                            tracker.sendFunnelStat(SendMsgFunnelStatHelper.reportLevel);
                            YYLog.debug("SendMsgFunnelStatHelperInUi", "markSendMsgEnd finish");
                            return;
                        }
                        errorMsg = "markSendMsgEnd commonStatisticsInUI is null, init failed";
                    } else {
                        // Ends with no matching start, including those arriving after run expired
                        // the funnel, are logged and dropped.
                        errorMsg = "markSendMsgEnd error, funnelKey is not exist, key= " + pair2;
                    }
                    YYLog.error("SendMsgFunnelStatHelperInUi", errorMsg);
                }
            });
        }
    }
}
