/*
 * Packages one batch of UDP ping results for a session: sessionId, the server and client IPs, the
 * first and last timestamps, an operator string and a list of PN entries, each holding an rtt and
 * flag bits. marshall writes 32 fixed bytes, then the string and the list through ProtoCodec, and
 * unmarshall reads them back in the same order. UdpPingTracker builds these objects and hands them
 * off for reporting.
 */
package sg.cymeza.voicechat.sdk.network.stat;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.NetworkUtils;
import sg.cymeza.voicechat.ProtoCodec;

public class UdpPingStat implements Marshallable {
    public long sessionId;
    public long startTs;
    public long endTs;
    public List<PN> pnList = new ArrayList<UdpPingStat.PN>();
    public String isp;

    public int serverIp;
    public int clientIp;

    public static class PN implements Marshallable {
        public short rtt;
        /**
         * UdpPingTracker sets bit 0 for inRoom and bit 1 for preset, so a preset ping sent in a
         * room has bits 3.
         */
        public short bits;

        @Override
        public final int size() {
            return 4;
        }

        @Override
        public final ByteBuffer marshall(ByteBuffer buf) {
            buf.putShort(this.rtt);
            buf.putShort(this.bits);

            return buf;
        }

        @Override
        public final void unmarshall(ByteBuffer buf) {
            // There is no try here, so a short buffer throws BufferUnderflowException directly to
            // the caller.
            this.rtt = buf.getShort();
            this.bits = buf.getShort();
        }
        
        @Override
        public final String toString() {
            final StringBuilder buff = new StringBuilder();
            buff.append("rtt: " + rtt);
            buff.append(", bits: " + bits);
            
            return buff.toString();
        }
    }

    @Override
    public final int size() {
        // 32 = sessionId 8 + serverIp 4 + clientIp 4 + startTs 8 + endTs 8.
        return 32 + ProtoCodec.sizeOfString(this.isp)
            + ProtoCodec.sizeOfList(this.pnList);
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buf) {
        // On the wire the two IPs come right after sessionId and before the timestamps, which
        // differs from the declaration order.
        buf.putLong(this.sessionId);

        buf.putInt(this.serverIp);
        buf.putInt(this.clientIp);
        
        buf.putLong(this.startTs);
        buf.putLong(this.endTs);
        ProtoCodec.writeString(buf, this.isp);

        ProtoCodec.writeList(buf, this.pnList, PN.class);
        return buf;
    }

    @Override
    public final void unmarshall(ByteBuffer buf) {
        this.sessionId = buf.getLong();

        this.serverIp = buf.getInt();
        this.clientIp = buf.getInt();

        this.startTs = buf.getLong();
        this.endTs = buf.getLong();
        
        this.isp = ProtoCodec.readString(buf);

        // Emptied first, so an instance decoded twice starts its list afresh.
        this.pnList.clear();
        ProtoCodec.readList(buf, this.pnList, PN.class);
    }
    
    @Override
    public final String toString() {
        final StringBuilder buff = new StringBuilder();
        buff.append("sessionId: " + sessionId);
        buff.append(", serverIp: " + NetworkUtils.intToIpString(serverIp));
        buff.append(", clientIp: " + NetworkUtils.intToIpString(clientIp));
        buff.append(", startTs: " + startTs);
        buff.append(", endTs: " + endTs);
        buff.append(", isp: " + isp);
        // Only the list's size is printed, not its entries.
        buff.append(", pnList.size: " + pnList.size());
        
        return buff.toString();
    }

    public static final int URI = 270337;
}
