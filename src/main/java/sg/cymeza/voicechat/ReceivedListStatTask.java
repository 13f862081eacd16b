package sg.cymeza.voicechat;

import java.util.List;

/** Ends the funnel stats of a batch of received messages: each one is reported and dropped (markEnd). */
public final class ReceivedListStatTask implements Runnable {
    public final Tracer tracer;
    public final List<UidSeqPair> received;

    public ReceivedListStatTask(Tracer tracer, List<UidSeqPair> received) {
        this.tracer = tracer;
        this.received = received;
    }

    @Override
    public void run() {
        for (UidSeqPair pair : received) {
            StatLog.info("StatHelper", "markEnd, senderUid=" + (pair.uid & 0xffffffffL) + ", fromSeqId=" + pair.seq);
            new StatEndRunnable(pair.uid, pair.seq, tracer).run();
        }
    }
}
