package sg.cymeza.voicechat;

import android.os.SystemClock;

/**
 * Opens the send-message funnel for (uid, seq) on the stat handler: the start uptime becomes the
 * funnel id, kept in startTimes, and the tracker records the message's chat and type.
 */
public final class ChainStepStart implements Runnable {
    public final SendMsgFunnelStatHelper helper;
    public final int uid;
    public final long seq;
    public final int chatId;
    public final int chatType;
    public final int msgType;

    public ChainStepStart(SendMsgFunnelStatHelper helper, int uid, long seq, int chatId, int chatType, int msgType) {
        this.helper = helper;
        this.uid = uid;
        this.seq = seq;
        this.chatId = chatId;
        this.chatType = chatType;
        this.msgType = msgType;
    }

    @Override
    public void run() {
        StatisticsConfig stats = helper.statHelper;
        if (stats == null) {
            YYLog.info("SendMsgFunnelStatHelperInUi", "markSendMsgStart statHelper is null, uid=" + uid + ", seq=" + seq);
            return;
        }
        long funnelId = SystemClock.uptimeMillis();
        // Two starts in the same millisecond must not share a funnel.
        while (helper.startTimes.containsValue(funnelId)) {
            funnelId++;
        }
        helper.startTimes.put(new Pair2<>(uid, seq), funnelId);
        FunnelStatReporter tracker = stats.getTracker(String.valueOf(funnelId));
        tracker.putExtra("sendUid", String.valueOf(uid));
        tracker.putExtra("sendSeq", String.valueOf(seq));
        tracker.putExtra("chatId", String.valueOf(chatId));
        tracker.putExtra("chatType", String.valueOf(chatType));
        tracker.putExtra("msgType", String.valueOf(msgType));
    }
}
