package sg.cymeza.voicechat.sdk.network.stat;

/**
 * One UDP ping: its seq, the report timestamp ts, when it was sent (elapsed millis) and its round
 * trip. rtt is -1 while unanswered, 0 when timed out or preset, at least 1 when answered. Records
 * order by seq as an unsigned number.
 */
public final class PingRecord implements Comparable<PingRecord> {
    public final int seq;
    public long ts;
    public long sendTime;
    public int rtt = -1;
    public boolean inRoom;
    public boolean preset;

    public PingRecord(int seq) {
        this.seq = seq;
    }

    @Override
    public int compareTo(PingRecord other) {
        return Integer.compareUnsigned(seq, other.seq);
    }

    @Override
    public String toString() {
        return "PingRecord{seq=" + (seq & 0xFFFFFFFFL) + ", rtt=" + rtt + ", inRoom=" + inRoom + ", preset=" + preset + "}";
    }
}
