/*
 * Holds one result record of a type byte and two shorts, rtt and loss, and converts it to and from
 * a fixed 5-byte layout in a ByteBuffer, with unmarshall reading the fields in the same order
 * marshall writes them.
 */
package sg.dalvadex.live.room.sniff.stat;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class DetectResult implements Marshallable {
    public static final byte PACKET_TYPE_MEDIA = 0x2;
    public static final byte PACKET_TYPE_LOGIN = 0x1;
    public static final byte PACKET_TYPE_PING  = 0x0;

    public static final byte PACKET_TYPE_VIDEO = 0x3;

    public byte  type; //0:ping 1:login 2:media
    public short rtt; //time
    public short loss; //lose rate

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        out.put(this.type);
        out.putShort(this.rtt);
        out.putShort(this.loss);
        return out;
    }

    @Override
    public final int size() {
        // One byte for type plus two shorts for rtt and loss gives 1 + 2 + 2 = 5; a field added to
        // marshall must be added here too.
        return 5;
    }

    @Override
    public final String toString() {
        return "DetectResult{" +
                "type=" + type +
                ",rtt=" + rtt +
                ",loss=" + loss +
                '}';
    }

    @Override
    public final void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            this.type = in.get();
            this.rtt = in.getShort();
            this.loss = in.getShort();
        } catch (BufferUnderflowException e) {
            // With fewer than 5 bytes remaining, the read ends in InvalidProtocolData, and fields
            // read before the shortfall keep their new values.
            throw new InvalidProtocolData(e);
        }
    }
}
