/*
 * Mutable result of probing a server: address and port, sent, acknowledged and lost packet counts,
 * per-key packet statistics, and realIp. toString prints every field, with packetStat printed
 * through SparseArray's own toString.
 */
package sg.cymeza.voicechat;

import android.util.SparseArray;

public final class SniffResult {
    public String serverIp;
    public int serverPort;
    public int sendCount;
    public int ackCount;
    public int lossCount;
    /**
     * Final and created with the result, so callers fill this array in place rather than replacing
     * it.
     */
    public final SparseArray<PacketStatInfo> packetStat = new SparseArray<>();
    public int realIp;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SniffResult{serverIp='");
        sb.append(this.serverIp);
        sb.append("', serverPort=");
        sb.append(this.serverPort);
        sb.append(", sendCount=");
        sb.append(this.sendCount);
        sb.append(", ackCount=");
        sb.append(this.ackCount);
        sb.append(", lossCount=");
        sb.append(this.lossCount);
        sb.append(", packetStat=");
        sb.append(this.packetStat);
        sb.append(", realIp=");
        sb.append(this.realIp);
        sb.append('}');
        return sb.toString();
    }
}
