/*
 * Encodes and decodes a packet laid out as uri, seq and timestamp ints followed by a byte field
 * handled by ProtoCodec; marshall writes, and unmarshall reads, in that same order. getTimestamp
 * feeds the timestamp to the clock check in UdpSniffer, and parseExtra pulls an int out of the
 * extra bytes.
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

public class PChatQualityVoiceEx implements IPacket {
    /**
     * Starts at 71426, the value UdpSniffer maps to this class; unmarshall overwrites it with the
     * decoded uri.
     */
    public int uri = 71426;
    public int seq;
    public int timestamp;
    public byte[] extra = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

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
        return "PChatQualityVoiceEx{" +
                "uri=" + uri +
                ", seq=" + (seq & 0xffffffffL) +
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
        // 12 bytes for the three ints, plus the extra field as ProtoCodec sizes it.
        return 12 + ProtoCodec.calcBytesSize(extra);
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(uri);
        out.putInt(seq);
        out.putInt(timestamp);
        ProtoCodec.marshallBytes(out, extra);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            uri = in.getInt();
            seq = in.getInt();
            timestamp = in.getInt();
            extra = ProtoCodec.unmarshallBytes(in);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public int parseExtra() {
        // int from extra bytes 4..7
        try {
            byte[] rttBytes = new byte[4];
            // wrap leaves position 4 and limit 8, so get copies exactly bytes 4 to 7. A null extra
            // or one shorter than 8 bytes throws, and that is logged and returns 0, the same value
            // a real zero gives.
            ByteBuffer buffer = ByteBuffer.wrap(extra, 4, 4);
            buffer.get(rttBytes);
            return NetworkUtils.bytesToIntLE(rttBytes);
        } catch (Throwable err) {
            LogFacade.error(Sniffer.TAG, "PChatQualityVoiceEx parse error", err);
           return 0;
        }
    }
}
