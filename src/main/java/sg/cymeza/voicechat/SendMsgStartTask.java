package sg.cymeza.voicechat;

import android.os.SystemClock;

import kotlin.Pair;

/**
 * Opens the service-side send-message funnel for (uid, seq) on the stat handler: the start uptime
 * becomes the funnel key, kept in funnelKeys, and the tracker records the message's chat and
 * type. A resend that carries its old seq keeps the funnel already open for it.
 */
public final class SendMsgStartTask implements Runnable {
    public final SendMsgFunnelHelper helper;
    public final int uid;
    public final long seq;
    public final boolean hasOldSeq;
    public final int chatId;
    public final int chatType;
    public final int msgType;

    public SendMsgStartTask(SendMsgFunnelHelper helper, int uid, long seq, boolean hasOldSeq, int chatId, int chatType, int msgType) {
        this.helper = helper;
        this.uid = uid;
        this.seq = seq;
        this.hasOldSeq = hasOldSeq;
        this.chatId = chatId;
        this.chatType = chatType;
        this.msgType = msgType;
    }

    @Override
    public void run() {
        Pair<Integer, Long> key = new Pair<>(uid, seq);
        if (hasOldSeq && helper.funnelKeys.containsKey(key)) {
            AppLog.info("SendMsgFunnelStatHelperInService", "markSendMsgStart resend keeps funnel, uid=" + uid + ", seq=" + seq);
            return;
        }
        StatisticsConfig stats = helper.statisticsService;
        if (stats == null) {
            AppLog.error("SendMsgFunnelStatHelperInService", "markSendMsgStart commonStatisticsInService is null, init failed");
            return;
        }
        long funnelKey = SystemClock.uptimeMillis();
        // Two starts in the same millisecond must not share a funnel.
        while (helper.funnelKeys.containsValue(funnelKey)) {
            funnelKey++;
        }
        helper.funnelKeys.put(key, funnelKey);
        FunnelStatReporter tracker = stats.getTracker(String.valueOf(funnelKey));
        tracker.putExtra("chatId", String.valueOf(chatId));
        tracker.putExtra("chatType", String.valueOf(chatType));
        tracker.putExtra("msgType", String.valueOf(msgType));
    }
}
