/*
 * One entry of a sync reply, holding an official account id, a message id, the payload bytes and a
 * timestamp field.
 */
package sg.dalvadex.live.imchat.officialmsg.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class OfficialMsgInfo implements Marshallable {
    public int officialUid;
    public int msgId;
    public byte[] text;
    public int msgTsRemark;

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        // Decode-only: marshall and size throw, so this type cannot be sent.
        throw new UnsupportedOperationException();
    }

    @Override
    public final int size() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Ids print as unsigned, so -1 shows as 4294967295.
        sb.append("officialUid(" + (((long) this.officialUid) & 4294967295L) + ") ");
        sb.append("msgId(" + (((long) this.msgId) & 4294967295L) + ") ");
        sb.append("text(" + new String(this.text) + ") ");
        return sb.toString();
    }

    @Override
    public final void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        // Field order must match the wire exactly: uid, msgId, payload, then the timestamp. A
        // short buffer becomes InvalidProtocolData.
        try {
            this.officialUid = in.getInt();
            this.msgId = in.getInt();
            this.text = ProtoCodec.readBytes(in);
            this.msgTsRemark = in.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
}
