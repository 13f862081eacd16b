/*
 * Request that sends one message to one session. It carries the app, sender, send sequence,
 * session, retry count, three type bytes, the content bytes and a final addition byte. Every field
 * is required on read, including addition, which follows the variable-length content. The 32-bit
 * seq view maps onto the low half of sendSeqId.
 */
package sg.ixvalin.sdk.message.service.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.ImLog;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_MessageFromUser implements IProtocol {
    public static final String TAG = "PCS_MessageFromUser";
    public static final int URI = 416;
    public int appId;
    public int senderUid;
    public long sendSeqId;
    public long sessionId;
    public short retryTimes;
    public byte chatType;
    public byte msgType;
    public byte serviceType;
    public byte[] content;
    public byte addition;

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.appId);
        out.putInt(this.senderUid);
        out.putLong(this.sendSeqId);
        out.putLong(this.sessionId);
        out.putShort(this.retryTimes);
        out.put(this.chatType);
        out.put(this.msgType);
        out.put(this.serviceType);
        ProtoCodec.marshallBytes(out, this.content);
        out.put(this.addition);
        return out;
    }

    @Override
    public final int seq() {
        // Masking to the low 32 bits and then casting equals a plain cast; for example, sendSeqId
        // 4294967301 yields 5.
        return (int) (this.sendSeqId & 4294967295L);
    }

    @Override
    public final void setSeq(int seq) {
        // Sign-extends the int: a negative seq stores a negative sendSeqId, whose low 32 bits
        // still return the same seq.
        this.sendSeqId = (long) seq;
    }

    @Override
    public final int size() {
        // 30 fixed bytes (appId 4, senderUid 4, sendSeqId 8, sessionId 8, retryTimes 2, and 1 each
        // for chatType, msgType, serviceType and addition), plus the content encoding.
        return 30 + ProtoCodec.calcBytesSize(this.content);
    }

    @Override
    public final void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            this.appId = in.getInt();
            this.senderUid = in.getInt();
            this.sendSeqId = in.getLong();
            this.sessionId = in.getLong();
            this.retryTimes = in.getShort();
            this.chatType = in.get();
            this.msgType = in.get();
            this.serviceType = in.get();
            this.content = ProtoCodec.unmarshallBytes(in);
            // A null content is only logged. The addition byte after it is still required, and its
            // absence raises InvalidProtocolData.
            if (content == null) {
                ImLog.warn("imsdk-message", "PCS_MessageFromUser unmarshall content == null.");
            }
            this.addition = in.get();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final String toString() {
        return "appId=" + this.appId + ", senderUid=" + (this.senderUid & 4294967295L) + ", sendSeqId=" + this.sendSeqId + ", sessionId=" + this.sessionId + ", retryTimes=" + this.retryTimes + ", chatType=" + this.chatType + ", msgType=" + this.msgType + ", serviceType=" + this.serviceType + ", addition=" + this.addition;
    }
}
