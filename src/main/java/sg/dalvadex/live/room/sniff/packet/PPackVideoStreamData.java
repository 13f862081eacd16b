/*
 * Encodes and decodes a packet with the same layout as PChatQualityVoiceEx: uri, seq and timeStamp
 * ints, then a ProtoCodec byte field, in that order both ways. The constructor sets uri and a
 * default all-zero extra, which unmarshall replaces. parseExtra takes its int from extra bytes 4
 * to 7.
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

public class PPackVideoStreamData implements IPacket {
    public int uri;
    public int seq;
    public int timeStamp;
    public byte[] extra;

    public PPackVideoStreamData() {
        // 5 is the value UdpSniffer maps to this class, so a new instance reports the uri it
        // expects; decoding overwrites it.
        uri = 5;
        extra = new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    @Override
    public int getTimestamp() {
        return timeStamp;
    }

    @Override
    public void setTimestamp(int stamp) {
        timeStamp = stamp;
    }

    @Override
    public String toString() {
        return "PPackVideoStreamData{" +
                "uri=" + uri +
                ", seq=" + (seq & 0xffffffffL) +
                ", timeStamp=" + timeStamp +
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
        // 12 bytes for uri, seq and timeStamp, plus the extra field as ProtoCodec sizes it.
        return 12 + ProtoCodec.calcBytesSize(extra);
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(uri);
        out.putInt(seq);
        out.putInt(timeStamp);

        ProtoCodec.marshallBytes(out, extra);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            uri = in.getInt();
            seq = in.getInt();
            timeStamp = in.getInt();
            extra = ProtoCodec.unmarshallBytes(in);
        } catch (BufferUnderflowException e) {
            // Underflow becomes InvalidProtocolData, which dispatchPacket catches and logs; fields
            // read before the failure keep their new values.
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public int parseExtra() {
        // int from extra bytes 4..7
        try {
            byte[] rttBytes = new byte[4];
            // wrap leaves position 4 and limit 8, so get copies bytes 4 to 7. With fewer than 8
            // bytes or a null extra, the throw is logged and 0 is returned.
            ByteBuffer buffer = ByteBuffer.wrap(extra, 4, 4);
            buffer.get(rttBytes);
            return NetworkUtils.bytesToIntLE(rttBytes);
        } catch (Throwable err) {
            LogFacade.error(Sniffer.TAG, "PPackVideoStreamData parse error", err);
            return 0;
        }
    }
}
