package sg.dalvadex.live.room.sniff.packet;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.NetworkUtils;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.dalvadex.live.room.sniff.Sniffer;

/**
 * Media-proxy login probe used for sniffing. Wire layout: uri, seq, uid, timestamp as ints,
 * then extra; the echoed extra carries the round trip in its first four bytes.
 */
public class PLoginMediaProxy2 implements IPacket {
    public int uri = 227586;
    public int seq;
    public int uid;
    public int timestamp;
    public byte[] extra = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    @Override
    public int getTimestamp() {
        return timestamp;
    }

    @Override
    public void setTimestamp(int stamp) {
        timestamp = stamp;
    }

    @Override
    public String toString() {
        return "PLoginMediaProxy2{" +
                "uri=" + uri +
                ", seq=" + (seq & 0xffffffffL) +
                ", uid=" + uid +
                ", timestamp=" + timestamp +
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
        return 16 + ProtoCodec.calcBytesSize(extra);
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(uri);
        out.putInt(seq);
        out.putInt(uid);
        out.putInt(timestamp);
        ProtoCodec.marshallBytes(out, extra);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            uri = in.getInt();
            seq = in.getInt();
            uid = in.getInt();
            timestamp = in.getInt();
            extra = ProtoCodec.unmarshallBytes(in);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public int parseExtra() {
        try {
            byte[] rttBytes = new byte[4];
            ByteBuffer.wrap(extra, 0, 4).get(rttBytes);
            return NetworkUtils.bytesToIntLE(rttBytes);
        } catch (Throwable err) {
            LogFacade.error(Sniffer.TAG, "PLoginMediaProxy2 parse error", err);
            return 0;
        }
    }
}
