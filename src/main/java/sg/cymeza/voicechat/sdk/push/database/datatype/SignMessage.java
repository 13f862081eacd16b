/*
 * Decodes a little-endian wire message that holds a type, a message id and optional text.
 * fromBytes wraps the bytes in a little-endian buffer and runs unmarshall, and it turns null input
 * or a read failure into null. marshall and size always throw, so the message cannot be encoded.
 */
package sg.cymeza.voicechat.sdk.push.database.datatype;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.cymeza.voicechat.Marshallable;

public class SignMessage implements Marshallable  {
    public int type;
    public long msgId;
    public String content;

    public SignMessage() {
    }

    /**
     * Reads from the start of the array. Fewer than 12 bytes cannot hold the int and the long, so
     * the underflow becomes InvalidProtocolData and null is returned.
     */
    public static SignMessage fromBytes(byte[] signMsg){
        SignMessage signMessage = null;
        if (signMsg == null) return signMessage;
        signMessage = new SignMessage();
        ByteBuffer buffer = ByteBuffer.wrap(signMsg);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        try {
            signMessage.unmarshall(buffer);
            return  signMessage;
        } catch (InvalidProtocolData e) {
            YYLog.errorWithThrowable("hamo-push","unmarshall sign message error.", e);
            return null;
        }
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        throw new UnsupportedOperationException("SignMessage unsupport marshall.");
    }

    @Override
    public final int size() {
        throw new UnsupportedOperationException("SignMessage unsupport size.");
    }

    @Override
    public final void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            this.type = in.getInt();
            this.msgId = in.getLong();
            // Exactly 12 bytes leave nothing after msgId, so content stays null; an underflow
            // during the string read is also wrapped as InvalidProtocolData.
            if (in.remaining() >0)
                this.content = ProtoCodec.readString(in);
        } catch(BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SignMessage:[");
            builder.append("type:").append(this.type).append(",");
            builder.append("msgId:").append(this.msgId).append(",");
            builder.append("content:").append(this.content).append(",");
        builder.append("]");
        return builder.toString();
    }
}
