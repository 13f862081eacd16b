/*
 * Request for the location text of a list of users in a given language, which can be encoded and
 * decoded. The wire order is myUid, appId, seqId, languageCode, the uid list, forceFetch, then the
 * ext map; marshall, unmarshall and size must walk these fields in that same order, or every field
 * after the first difference is misread. Truncated input on decode becomes InvalidProtocolData.
 */
package sg.dalvadex.live.location.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetUserLocationReq implements IProtocol {

    public static int URI = 0x000BAE1D;

    public int myUid;
    public int appId;
    public int seqId;
    public String languageCode;
    public List<Integer> uids = new ArrayList();
    public int forceFetch;
    public Map<String,String> ext = new HashMap();

    public PCS_GetUserLocationReq() {
    }

    public final int uri() {
        return URI;
    }

    public final ByteBuffer marshall(ByteBuffer output) {
        output.putInt(this.myUid);
        output.putInt(this.appId);
        output.putInt(this.seqId);
        ProtoCodec.writeString(output, this.languageCode);
        ProtoCodec.writeList(output, this.uids, Integer.class);
        output.putInt(this.forceFetch);
        ProtoCodec.writeMap(output, this.ext, String.class);
        return output;
    }

    @SneakyThrows
    public final void unmarshall(ByteBuffer input) {
        try {
            this.myUid = input.getInt();
            this.appId = input.getInt();
            this.seqId = input.getInt();
            this.languageCode = ProtoCodec.readString(input);
            ProtoCodec.readList(input, this.uids, Integer.class);
            this.forceFetch = input.getInt();
            ProtoCodec.readMap(input, this.ext, String.class, String.class);
        } catch (BufferUnderflowException e) {
            // Underflow during decoding is rethrown as InvalidProtocolData; @SneakyThrows lets it
            // pass unchecked.
            throw new InvalidProtocolData(e);
        }
    }

    public final int size() {
        // 12 bytes for myUid, appId and seqId.
        int s = 4 + 4 + 4;
        s += ProtoCodec.sizeOfString(this.languageCode);
        s += ProtoCodec.sizeOfList(this.uids);
        // The 4 bytes of forceFetch, which sits between the list and the map.
        s += 4;
        s += ProtoCodec.sizeOfMap(this.ext);
        return s;
    }

    public final int seq() {
        return this.seqId;
    }

    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    public final String toString() {
        // languageCode is quoted so an empty or null value stands out in logs.
        return "PCS_GetUserLocationReq{myUid=" + this.myUid + ", appId=" + this.appId + ", seqId=" + this.seqId + ", languageCode='" + this.languageCode + '\'' + ", uids=" + this.uids + ", forceFetch=" + this.forceFetch + ", ext=" + this.ext + '}';
    }
}
