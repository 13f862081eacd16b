/*
 * Incoming single-push message that can only be decoded: marshall and size throw, while unmarshall
 * reads content bytes, a sendtime int and an optional trailing signType byte.
 */
package sg.cymeza.voicechat.sdk.push.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.cymeza.voicechat.Marshallable;

public class SinglePushNotify implements Marshallable {
    public byte[] content;
    public int sendtime;
    public byte signType;

    public SinglePushNotify() {
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        throw new UnsupportedOperationException("SinglePushNotify unsupport marshall.");
    }

    @Override
    @SneakyThrows
    public final void unmarshall(ByteBuffer byteBuffer) {
        try {
            // Field order is fixed: content first via ProtoCodec, then the 4-byte sendtime.
            this.content = ProtoCodec.readBytes(byteBuffer);
            this.sendtime = byteBuffer.getInt();
            // signType is optional on the wire; when no bytes remain it keeps its default of 0.
            if (byteBuffer.remaining() > 0) {
                this.signType = byteBuffer.get();
            }
        } catch (BufferUnderflowException e) {
            // A truncated buffer surfaces as InvalidProtocolData; @SneakyThrows lets it be thrown
            // without a throws clause on the interface method.
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int size() {
        throw new UnsupportedOperationException("SinglePushNotify unsupport size.");
    }

    @Override
    public final String toString() {
        // content is left out of the string.
        StringBuilder sb = new StringBuilder();
        sb.append("[sendtime=");
        sb.append(this.sendtime);
        sb.append(", signType=");
        sb.append(this.signType);
        sb.append("]");
        return sb.toString();
    }
}
