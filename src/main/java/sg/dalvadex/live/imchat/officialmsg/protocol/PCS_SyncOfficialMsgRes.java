/*
 * Receive-only response that decodes appId, myUid, seqId, a list of OfficialMsgInfo entries, lang
 * and countryCode from a ByteBuffer. marshall and size both throw UnsupportedOperationException,
 * so this type can only be read and never sent. Unlike the request, its layout has no trailing
 * version field.
 */
package sg.dalvadex.live.imchat.officialmsg.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_SyncOfficialMsgRes implements IProtocol {
    public static final int mUri = 522269;
    public int appId;
    public String countryCode;
    public String lang;
    public int myUid;
    public List<OfficialMsgInfo> msgDataList = new ArrayList();
    public int seqId;

    public final ByteBuffer marshall(ByteBuffer outBuffer) {
        // Encoding is not supported; any attempt to send this object fails here.
        throw new UnsupportedOperationException();
    }

    public final int seq() {
        return this.seqId;
    }

    public final void setSeq(int i) {
        this.seqId = i;
    }

    public final int size() {
        throw new UnsupportedOperationException();
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Ints are masked to print as unsigned values.
        stringBuilder.append("appId(" + (((long) this.appId) & 4294967295L) + ") ");
        stringBuilder.append("myUid(" + (((long) this.myUid) & 4294967295L) + ") ");
        stringBuilder.append("seqId(" + (((long) this.seqId) & 4294967295L) + ") ");
        // Each list entry is printed through its own toString.
        for (OfficialMsgInfo info : this.msgDataList) {
            stringBuilder.append("msgDataList(" + info + ") ");
        }
        stringBuilder.append("lang(" + this.lang + ") ");
        return stringBuilder.toString();
    }

    public final void unmarshall(ByteBuffer buf) throws InvalidProtocolData {
        try {
            this.appId = buf.getInt();
            this.myUid = buf.getInt();
            this.seqId = buf.getInt();
            // Elements are decoded as OfficialMsgInfo and appended to the existing msgDataList
            // instance.
            ProtoCodec.unmarshallList(buf, this.msgDataList, OfficialMsgInfo.class);
            this.lang = ProtoCodec.unmarshallString(buf);
            this.countryCode = ProtoCodec.unmarshallString(buf);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    public final int uri() {
        return mUri;
    }
}
