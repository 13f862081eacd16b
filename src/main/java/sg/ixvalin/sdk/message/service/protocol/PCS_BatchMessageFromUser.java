/*
 * Request that sends one message body to several sessions in one call. The fixed header carries
 * the app, request sequence, sender and three type bytes. A push-setting string, the content bytes
 * and the list of MsgSession targets follow, and all of them are required on read. The 32-bit seq
 * view maps onto the 64-bit reqSeqid, a field the ack type also carries.
 */
package sg.ixvalin.sdk.message.service.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.ImLog;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_BatchMessageFromUser implements IProtocol {
    public static int URI = 1028288+992;

    public int appId;
    public long reqSeqid;
    public int senderUid;
    public byte msgType;
    public byte serviceType;
    public byte pushTag;
    public String pushSetting;
    public byte[] content;
    /**
     * Target sessions, each encoded by MsgSession. The whole list shares the single content field
     * above.
     */
    public List<MsgSession> msgSessions = new ArrayList<>();

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.appId);
        out.putLong(this.reqSeqid);
        out.putInt(this.senderUid);
        out.put(this.msgType);
        out.put(this.serviceType);
        out.put(this.pushTag);
        ProtoCodec.marshallString(out, this.pushSetting);
        ProtoCodec.marshallBytes(out, this.content);
        ProtoCodec.marshallCollection(out, this.msgSessions, MsgSession.class);
        return out;
    }

    @Override
    public final int seq() {
        // The cast applies before the mask, and & -1 keeps every bit, so this returns the low 32
        // bits of reqSeqid.
        return (int) this.reqSeqid & -1;
    }

    @Override
    public final void setSeq(int seq) {
        // The int is sign-extended: setSeq(-1) stores reqSeqid = -1, and seq() then returns -1
        // again.
        this.reqSeqid = (long) seq;
    }

    @Override
    public final int size() {
        // 19 fixed bytes (appId 4, reqSeqid 8, senderUid 4, and 1 each for msgType, serviceType
        // and pushTag), then the string, the content and the session list.
        return ((19 + ProtoCodec.calcStringSize(this.pushSetting) + ProtoCodec.calcBytesSize(this.content)) + ProtoCodec.calcCollectionSize(this.msgSessions));
    }

    @Override
    public final void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            this.appId = in.getInt();
            this.reqSeqid = in.getLong();
            this.senderUid = in.getInt();
            this.msgType = in.get();
            this.serviceType = in.get();
            this.pushTag = in.get();
            this.pushSetting = ProtoCodec.unmarshallString(in);
            this.content = ProtoCodec.unmarshallBytes(in);
            // A null content only logs a warning, and decoding goes on to the session list.
            if (content == null) {
                ImLog.warn("imsdk-message", "PCS_BatchMessageFromUser unmarshall content == null.");
            }
            ProtoCodec.unmarshallCollection(in, this.msgSessions, MsgSession.class);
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
        return "PCS_BatchMessageFromUser, appId is " + this.appId + " reqSeqid is " + this.reqSeqid + " senderUid is " + this.senderUid + " msgType is " + this.msgType + " serviceType is " + this.serviceType + " pushTag is " + this.pushTag + " pushSetting is " + this.pushSetting + " content is " + this.content + " msgSessions is " + this.msgSessions;
    }
}
