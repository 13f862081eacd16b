/*
 * Acknowledgement sent back for each pushed official message, echoing its app, message and
 * official ids along with the device's language and country code. It is encode-only and has no
 * sequence number.
 */
package sg.dalvadex.live.imchat.officialmsg.protocol;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_OfficialMsgAck implements IProtocol {
    public int appId;
    public int msgId;
    public int officialUid;
    public String lang;
    public String countryCode;
    public static final int URI = 527133;

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        // Wire order is three ints, then lang, then countryCode.
        out.putInt(this.appId);
        out.putInt(this.msgId);
        out.putInt(this.officialUid);
        ProtoCodec.writeString(out, this.lang);
        ProtoCodec.writeString(out, this.countryCode);
        return out;
    }

    @Override
    public final int seq() {
        return 0;
    }

    @Override
    public final void setSeq(int seq) {
    }

    @Override
    public final int size() {
        // 12 bytes for appId, msgId and officialUid plus each string's encoded size; this must
        // match marshall.
        return (12 + ProtoCodec.stringSize(this.lang)) + ProtoCodec.stringSize(this.countryCode);
    }

    @Override
    public final String toString() {
        // countryCode is not printed.
        return "appId(" + (((long) this.appId) & 4294967295L) + ") " + "msgId(" + (((long) this.msgId) & 4294967295L) + ") " + "officialUid(" + (((long) this.officialUid) & 4294967295L) + ") " + "lang(" + this.lang + ") ";
    }

    @Override
    public final void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int uri() {
        return URI;
    }
}
