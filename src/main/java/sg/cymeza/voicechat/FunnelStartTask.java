package sg.cymeza.voicechat;

import kotlin.Pair;

/** Opens the send-message funnel under its key and registers the key for (uid, seq) in the funnel helper. */
public final class FunnelStartTask implements Runnable {
    private final SendMsgFunnelHelper helper;
    private final SendMsgFunnelStatHelper statHelper;
    private final int uid;
    private final long seq;
    private final long key;

    public FunnelStartTask(SendMsgFunnelHelper helper, int uid, long seq, long key) {
        this.helper = helper;
        this.statHelper = null;
        this.uid = uid;
        this.seq = seq;
        this.key = key;
    }

    public FunnelStartTask(SendMsgFunnelStatHelper statHelper, int uid, long seq, long key) {
        this.helper = null;
        this.statHelper = statHelper;
        this.uid = uid;
        this.seq = seq;
        this.key = key;
    }

    @Override
    public void run() {
        if (helper != null) {
            helper.funnelKeys.put(new Pair<>(uid, seq), key);
            if (helper.statisticsService != null) {
                helper.statisticsService.getTracker(String.valueOf(key));
            }
        } else if (statHelper != null) {
            statHelper.startTimes.put(new Pair2<>(uid, seq), key);
            if (statHelper.statHelper != null) {
                statHelper.statHelper.getTracker(String.valueOf(key));
            }
        }
    }
}
