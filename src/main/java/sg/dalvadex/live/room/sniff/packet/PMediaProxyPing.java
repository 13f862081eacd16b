/*
 * Encodes and decodes a packet laid out as uri, seq, uid and loginStamp ints followed by a
 * ProtoCodec byte field, and reads and writes in that order. getTimestamp and setTimestamp use
 * loginStamp, so loginStamp is the value UdpSniffer checks against its clock. parseExtra reads an
 * int from the first four extra bytes.
 */
package sg.dalvadex.live.room.sniff.packet;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.NetworkUtils;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.dalvadex.live.room.sniff.Sniffer;

public class PMediaProxyPing implements IPacket {
    /**
     * Starts at 208386, the value UdpSniffer maps to this class; unmarshall overwrites it.
     */
    public int uri = 208386;
    public int seq;
    public int loginStamp;
    public int uid;
    public byte[] extra = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    @Override
    public int getTimestamp() {
        return loginStamp;
    }

    @Override
    public void setTimestamp(int stamp) {
        loginStamp = stamp;
    }

    @Override
    public String toString() {
        return "PMediaProxyPing{" +
                "uri=" + uri +
                ", seq=" + (seq & 0xffffffffL) +
                ", uid=" + uid +
                ", loginStamp=" + loginStamp +
                ", extra=" + Arrays.toString(extra) +
                '}';
    }

    @Override
    public int uri() {
        return uri;
    }

    @Override
    public int seq() {
        return seq;
    }

    @Override
    public void setSeq(int seq) {
        this.seq = seq;
    }

    @Override
    public int size() {
        // 16 bytes for the four ints, plus the extra field as ProtoCodec sizes it.
        return 16 + ProtoCodec.calcBytesSize(extra);
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(uri);
        out.putInt(seq);
        // On the wire uid comes before loginStamp, the reverse of the order toString prints them.
        out.putInt(uid);
        out.putInt(loginStamp);
        ProtoCodec.marshallBytes(out, extra);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            uri = in.getInt();
            seq = in.getInt();
            uid = in.getInt();
            loginStamp = in.getInt();
            extra = ProtoCodec.unmarshallBytes(in);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public int parseExtra() {
        // int from extra bytes 0..3
        try {
            byte[] rttBytes = new byte[4];
            // Position 0 and limit 4 make get copy bytes 0 to 3, so any extra of at least 4 bytes
            // parses; a shorter or null one is logged and yields 0.
            ByteBuffer buffer = ByteBuffer.wrap(extra, 0, 4);
            buffer.get(rttBytes);
            return NetworkUtils.bytesToIntLE(rttBytes);
        } catch (Throwable err) {
            LogFacade.error(Sniffer.TAG, "PMediaProxyPing parse error", err);
            return 0;
        }
    }
}
