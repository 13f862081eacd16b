/*
 * Request for selected info columns of a list of users, identified on the wire by URI. The fields
 * go out as myUid, appId and seqId as three 4-byte ints, then the uid list, the column-name list
 * and the language code, each as ProtoCodec encodes it. unmarshall reads them in that order, and
 * size adds up the same parts. seq and setSeq give the IProtocol caller access to seqId.
 */
package sg.dalvadex.live.user.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.BuilderUtils;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_AppGetUserInfoReq implements IProtocol {
    public static final int URI = 518685;
    public int appId;
    public String languageCode;
    public int myUid;
    public int seqId;
    public List<Integer> uids = new ArrayList<>();
    public ArrayList<String> userInfoColumns = new ArrayList<>();

    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.myUid);
        out.putInt(this.appId);
        out.putInt(this.seqId);
        // Each list is written with its element class so ProtoCodec knows how to encode the
        // entries: Integer for uids, String for column names.
        ProtoCodec.u(out, this.uids, Integer.class);
        ProtoCodec.u(out, this.userInfoColumns, String.class);
        ProtoCodec.b(out, this.languageCode);
        return out;
    }

    public final void unmarshall(ByteBuffer in) {
        try {
            this.myUid = in.getInt();
            this.appId = in.getInt();
            this.seqId = in.getInt();
            ProtoCodec.h(in, this.uids, Integer.class);
            ProtoCodec.h(in, this.userInfoColumns, String.class);
            this.languageCode = ProtoCodec.l(in);
        } catch (BufferUnderflowException e) {
            // A short buffer becomes InvalidProtocolData, thrown unchecked through sneakyThrow.
            throw sneakyThrow(new InvalidProtocolData(e));
        }
    }

    public final int size() {
        // The 12 counts myUid, appId and seqId at 4 bytes each; the two lists and the language
        // string add their encoded lengths on top.
        int i = ProtoCodec.y(this.uids) + 12;
        int i2 = ProtoCodec.y(this.userInfoColumns) + i;
        return ProtoCodec.z(this.languageCode) + i2;
    }

    public final int seq() {
        return this.seqId;
    }

    public final void setSeq(int _seq) {
        this.seqId = _seq;
    }

    public final int uri() {
        return URI;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PCS_AppGetUserInfoReq{myUid=");
        sb.append(this.myUid);
        sb.append(", appId=");
        sb.append(this.appId);
        sb.append(", seqId=");
        sb.append(this.seqId);
        sb.append(", uids=");
        sb.append(this.uids);
        sb.append(", userInfoColumns=");
        sb.append(this.userInfoColumns);
        sb.append(", languageCode='");
        return BuilderUtils.appendBoth(sb, this.languageCode, "'}");
    }

    // Throws the given exception without requiring it to be declared.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
