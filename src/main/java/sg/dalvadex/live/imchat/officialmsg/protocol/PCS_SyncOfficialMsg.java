/*
 * Request message that writes appId, myUid, seqId, an int-to-int map, lang, countryCode and
 * version into a ByteBuffer in that fixed order. unmarshall reads the fields back in the same
 * order, and size() must agree with that layout so callers can size the buffer. seq() and setSeq()
 * expose seqId.
 */
package sg.dalvadex.live.imchat.officialmsg.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_SyncOfficialMsg implements IProtocol {
    /**
     * Message type code returned by uri(); the response type uses its own code.
     */
    public static final int mUri = 522013;
    public int appId;
    public String countryCode;
    public String lang;
    public Map<Integer, Integer> myMsgInfo = new HashMap();
    public int myUid;
    public int seqId;
    public int version;

    public final ByteBuffer marshall(ByteBuffer outBuffer) {
        // The field order here, in size() and in unmarshall must stay identical, or the receiver
        // will misread every later field.
        outBuffer.putInt(this.appId);
        outBuffer.putInt(this.myUid);
        outBuffer.putInt(this.seqId);
        ProtoCodec.marshallMap(outBuffer, this.myMsgInfo, Integer.class);
        ProtoCodec.marshallString(outBuffer, this.lang);
        ProtoCodec.marshallString(outBuffer, this.countryCode);
        outBuffer.putInt(this.version);
        return outBuffer;
    }

    public final int seq() {
        return this.seqId;
    }

    public final void setSeq(int i) {
        this.seqId = i;
    }

    public final int size() {
        // The constant 16 covers the four fixed ints appId, myUid, seqId and version at 4 bytes
        // each; the map and the two strings add their own encoded lengths.
        return (ProtoCodec.calcMapSize(this.myMsgInfo) + 16) + ProtoCodec.calcStringSize(this.lang) + ProtoCodec.calcStringSize(this.countryCode);
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Masking with 4294967295L prints the int as unsigned, so an appId of -1 shows as
        // 4294967295.
        stringBuilder.append("appId(" + (((long) this.appId) & 4294967295L) + ") ");
        stringBuilder.append("myUid(" + (((long) this.myUid) & 4294967295L) + ") ");
        stringBuilder.append("seqId(" + (((long) this.seqId) & 4294967295L) + ") ");
        stringBuilder.append("myMsgInfo(" + this.myMsgInfo.size() + ") ");
        for (Integer num : this.myMsgInfo.keySet()) {
            stringBuilder.append("key(" + (((long) num.intValue()) & 4294967295L) + ") ");
            stringBuilder.append("value(" + (((long) this.myMsgInfo.get(num).intValue()) & 4294967295L) + ")");
        }
        stringBuilder.append("lang(" + this.lang + ") ");
        stringBuilder.append("version (" + this.version + ") ");
        return stringBuilder.toString();
    }

    public final void unmarshall(ByteBuffer buf) throws InvalidProtocolData {
        try {
            this.appId = buf.getInt();
            this.myUid = buf.getInt();
            this.seqId = buf.getInt();
            // Entries are decoded into the existing myMsgInfo map instance, with both keys and
            // values read as Integer.
            ProtoCodec.unmarshallMap(buf, this.myMsgInfo, Integer.class, Integer.class);
            this.lang = ProtoCodec.unmarshallString(buf);
            this.countryCode = ProtoCodec.unmarshallString(buf);
            this.version = buf.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    public final int uri() {
        return mUri;
    }
}
