package sg.cymeza.voicechat;

/** Cancels one message's funnel stat (markCancel): the stat is dropped without being reported. */
public final class RemoveEntryTask implements Runnable {
    public final int senderUid;
    public final long fromSeqId;
    public final Tracer tracer;

    public RemoveEntryTask(int senderUid, long fromSeqId, Tracer tracer) {
        this.senderUid = senderUid;
        this.fromSeqId = fromSeqId;
        this.tracer = tracer;
    }

    @Override
    public void run() {
        Pair2<Integer, Long> key = new Pair2<>(senderUid, fromSeqId);
        if (tracer.sessionStats.remove(key) == null) {
            LogFacade.error("StatHelper", "markCancel error, stat is not exist, key=" + key);
        }
    }
}
