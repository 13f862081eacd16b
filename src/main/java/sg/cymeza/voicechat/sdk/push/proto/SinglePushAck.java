/*
 * Outgoing acknowledgement of a single push, written as a 4-byte recvTime followed by a 1-byte
 * ackType; it is send-only, so unmarshall throws.
 */
package sg.cymeza.voicechat.sdk.push.proto;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.Marshallable;

public class SinglePushAck implements Marshallable {
    public byte ackType;
    public int recvTime;

    public SinglePushAck() {
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        // Field order on the wire is recvTime then ackType, the reverse of declaration order;
        // size() must stay 5 to match these two writes.
        byteBuffer.putInt(this.recvTime);
        byteBuffer.put(this.ackType);
        return byteBuffer;
    }

    @Override
    public final void unmarshall(ByteBuffer byteBuffer) {
        throw new UnsupportedOperationException("SinglePushAck unsupport unmarshall.");
    }

    @Override
    public final int size() {
        return 5;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[recvTime=");
        sb.append(this.recvTime);
        sb.append(", ackType=");
        sb.append(this.ackType);
        sb.append("]");
        return sb.toString();
    }
}
