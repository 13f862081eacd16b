/*
 * Request (URI 43759) asking for a user's extra info of the integer types listed in typelist.
 * Unlike the other requests here, its header starts with seqId, then appId and uid. marshall and
 * unmarshall both keep that order before the Integer list. size reports 12 header bytes plus the
 * list, and toString builds a one-line summary of all four fields.
 */
package sg.dalvadex.live.user.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.MapFormatter;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetUserExtraInfoReq
implements IProtocol {
    /**
     * Integer type codes to fetch, encoded after the header via ProtoCodec.writeList with
     * Integer.class.
     */
    public List<Integer> typelist = new ArrayList<Integer>();
    public static final int URI = 43759;
    public int seqId;
    public int appId;
    public int uid;

    @Override
    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putInt(this.seqId);
        byteBuffer.putInt(this.appId);
        byteBuffer.putInt(this.uid);
        ProtoCodec.writeList(byteBuffer, this.typelist, Integer.class);
        return byteBuffer;
    }

    @Override
    public final int seq() {
        return this.seqId;
    }

    @Override
    public final void setSeq(int n) {
        this.seqId = n;
    }

    @Override
    public final int size() {
        // 12 is seqId, appId and uid at 4 bytes each.
        return 12 + ProtoCodec.listSize(this.typelist);
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("PCS_GetUserExtraInfoReq{seqId=");
        stringBuilder.append(this.seqId);
        stringBuilder.append(",appId=");
        stringBuilder.append(this.appId);
        stringBuilder.append(",uid=");
        stringBuilder.append(this.uid);
        stringBuilder.append(",typelist=");
        List<Integer> typeList = this.typelist;
        // The builder, the list and the closing brace are handed to MapFormatter.appendAndBuild,
        // whose result is returned as the whole string.
        return MapFormatter.appendAndBuild(stringBuilder, typeList, "}");
    }

    @Override
    @SneakyThrows
    public final void unmarshall(ByteBuffer byteBuffer) {
        try {
            this.seqId = byteBuffer.getInt();
            this.appId = byteBuffer.getInt();
            this.uid = byteBuffer.getInt();
            // A buffer that ends inside the list raises BufferUnderflowException, which the catch
            // turns into InvalidProtocolData.
            ProtoCodec.readList(byteBuffer, this.typelist, Integer.class);
            return;
        }
        catch (BufferUnderflowException bufferUnderflowException) {
            throw new InvalidProtocolData(bufferUnderflowException);
        }
    }

    @Override
    public final int uri() {
        return 43759;
    }
}
