package sg.cymeza.voicechat;

import java.util.List;

/** Marks the saved step (3, next 4: handed to the app as new messages) of each saved message's funnel stat at the save time. */
public final class NewMessageNotifyTask implements Runnable {
    public final Tracer tracer;
    public final List<UidSeqPair> saved;
    public final long uptime;

    public NewMessageNotifyTask(Tracer tracer, List<UidSeqPair> saved, long uptime) {
        this.tracer = tracer;
        this.saved = saved;
        this.uptime = uptime;
    }

    @Override
    public void run() {
        for (UidSeqPair pair : saved) {
            new StepMarkTask(tracer, pair.uid, pair.seq, 3, 4, uptime).run();
        }
    }
}
