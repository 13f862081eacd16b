package sg.cymeza.voicechat;

/** A received message's sender uid and send seq, the key of its funnel stat. */
public final class UidSeqPair {
    public final int uid;
    public final long seq;

    public UidSeqPair(int uid, long seq) {
        this.uid = uid;
        this.seq = seq;
    }

    @Override
    public String toString() {
        return "(" + (uid & 0xffffffffL) + "," + seq + ")";
    }
}
