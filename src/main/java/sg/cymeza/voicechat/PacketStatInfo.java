package sg.cymeza.voicechat;

/** Ack and loss counts of one packet type in a network sniff round, with the summed round-trip time. */
public final class PacketStatInfo {
    public int ackCount;
    public int lossCount;
    public long ackTotalTime;

    @Override
    public String toString() {
        return "PacketStatInfo{ackCount=" + ackCount + ", lossCount=" + lossCount + ", ackTotalTime=" + ackTotalTime + '}';
    }
}
