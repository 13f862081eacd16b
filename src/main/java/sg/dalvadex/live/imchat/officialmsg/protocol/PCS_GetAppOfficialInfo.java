/*
 * Request for information about an app's official accounts, sent with the user's uid, language and
 * country code; aux_flag defaults to 1. Encoding and decoding use the same field order, so each
 * can be checked against the other.
 */
package sg.dalvadex.live.imchat.officialmsg.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetAppOfficialInfo implements IProtocol {
    public int appId;
    public int seqId;
    public int myUid;
    public int aux_flag;
    public String lang;
    public String countryCode;
    public static final int URI = 522781;

    public PCS_GetAppOfficialInfo() {
        this.aux_flag = 1;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        // Wire order is appId, seqId, myUid, lang, countryCode, aux_flag; size must agree with it.
        out.putInt(this.appId);
        out.putInt(this.seqId);
        out.putInt(this.myUid);
        ProtoCodec.writeString(out, this.lang);
        ProtoCodec.writeString(out, this.countryCode);
        out.putInt(this.aux_flag);
        return out;
    }

    @Override
    public final int seq() {
        return this.seqId;
    }

    @Override
    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public final int size() {
        // 16 bytes for the four ints (appId, seqId, myUid, aux_flag) plus the encoded size of each
        // string.
        return (ProtoCodec.stringSize(this.lang) + 16) + ProtoCodec.stringSize(this.countryCode);
    }

    @Override
    public final String toString() {
        // Ints print as unsigned; lang and countryCode are left out.
        StringBuilder sb = new StringBuilder();
        sb.append("appId(" + (((long) this.appId) & 4294967295L) + ") ");
        sb.append("seqId(" + (((long) this.seqId) & 4294967295L) + ") ");
        sb.append("myUid(" + (((long) this.myUid) & 4294967295L) + ") ");
        sb.append("aux_flag(" + (((long) this.aux_flag) & 4294967295L) + ") ");
        return sb.toString();
    }

    @Override
    public final void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            this.appId = in.getInt();
            this.seqId = in.getInt();
            this.myUid = in.getInt();
            this.lang = ProtoCodec.readString(in);
            this.countryCode = ProtoCodec.readString(in);
            this.aux_flag = in.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int uri() {
        return 522781;
    }
}
