/*
 * An official message pushed by the server, carrying ids, language and country code, a timestamp
 * and an opaque payload that OfficialMsgManager decodes as a chat message. It is decode-only and
 * has no sequence number: seq always returns 0 and setSeq does nothing.
 */
package sg.dalvadex.live.imchat.officialmsg.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_OfficialMsg implements IProtocol {
    public int appId;
    public byte[] msgData;
    public int msgId;
    public int msgTs;
    public int officialUid;
    public int osType;
    public String lang;
    public String countryCode;
    public static final int URI = 1010205;

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("appId(" + (((long) this.appId) & 4294967295L) + ") ");
        sb.append("msgId(" + (((long) this.msgId) & 4294967295L) + ") ");
        sb.append("officialUid(" + (((long) this.officialUid) & 4294967295L) + ") ");
        sb.append("msgTs(" + (((long) this.msgTs) & 4294967295L) + ") ");
        sb.append("msgData(" + (this.msgData == null ? 0 : this.msgData.length) + ") ");
        // Both the length and the text handle a null payload; the bytes are shown using the
        // platform default charset.
        sb.append("value(" + (this.msgData == null ? "null" : new String(this.msgData)) + ") ");
        return sb.toString();
    }

    @Override
    public final void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        // Order must match the wire: appId, officialUid, msgId, lang, countryCode, msgTs, payload,
        // osType. OfficialMsgManager treats msgTs as seconds.
        try {
            this.appId = in.getInt();
            this.officialUid = in.getInt();
            this.msgId = in.getInt();
            this.lang = ProtoCodec.readString(in);
            this.countryCode = ProtoCodec.readString(in);
            this.msgTs = in.getInt();
            this.msgData = ProtoCodec.readBytes(in);
            this.osType = in.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int uri() {
        return 1010205;
    }

    @Override
    public final int size() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int seq() {
        return 0;
    }

    @Override
    public final void setSeq(int seq) {
    }
}
