/*
 * Represents one stored chat message inside a message list. It carries the sender uid and
 * sequence, send time, chat type, session id, receiving sequence, message type and opaque content
 * bytes. The fixed-width fields come first in a set order, followed by the content through the
 * codec. Every field is required on read.
 */
package sg.ixvalin.sdk.message.service.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.ImLog;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.cymeza.voicechat.Marshallable;

public class Message implements Marshallable {
    public static final String TAG = "Message";
    public long fromSeq;
    public byte msgType;
    public int fromUid;
    public byte chatType;
    public long toSeq;
    public long sendTime;
    public long sessionId;
    public byte[] content;

    @Override
    public final ByteBuffer marshall(ByteBuffer to) {
        to.putInt(this.fromUid);
        to.putLong(this.fromSeq);
        to.putLong(this.sendTime);
        to.put(this.chatType);
        to.putLong(this.sessionId);
        to.putLong(this.toSeq);
        to.put(this.msgType);
        ProtoCodec.marshallBytes(to, this.content);
        return to;
    }

    @Override
    public final int size() {
        // 38 fixed bytes (fromUid 4, fromSeq 8, sendTime 8, chatType 1, sessionId 8, toSeq 8,
        // msgType 1), plus the codec's size for content.
        return (ProtoCodec.calcBytesSize(this.content) + 38);
    }

    @Override
    public final void unmarshall(ByteBuffer from) throws InvalidProtocolData {
        try {
            this.fromUid = from.getInt();
            this.fromSeq = from.getLong();
            this.sendTime = from.getLong();
            this.chatType = from.get();
            this.sessionId = from.getLong();
            this.toSeq = from.getLong();
            this.msgType = from.get();
            this.content = ProtoCodec.unmarshallBytes(from);
            // A null content is only logged at verbose level and kept, so decoding still succeeds.
            if (content == null) {
                ImLog.verbose("imsdk-message", "Message unmarshall content == null.");
            }
        } catch (BufferUnderflowException ex) {
            throw new InvalidProtocolData(ex);
        }
    }

    @Override
    public final String toString() {
        // fromUid is widened through a 32-bit mask so it prints unsigned; for example, -1 prints
        // as 4294967295.
        return "fromUid=" + (this.fromUid & 4294967295L) + ", fromSeq=" + this.fromSeq + ", sendTime=" + this.sendTime + ", chatType=" + this.chatType + ", sessionId=" + this.sessionId + ", toSeq=" + this.toSeq + ", msgType=" + this.msgType;
    }

    /**
     * Short form with only chat type, session id and toSeq. PCS_GetMessageRes.toString uses it for
     * each listed message.
     */
    public final String describe() {
        return "chatType=" + this.chatType + ", sessionId=" + this.sessionId + ", toSeq=" + this.toSeq;
    }
}
