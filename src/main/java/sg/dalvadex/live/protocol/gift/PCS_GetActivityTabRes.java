/*
 * Message carrying a sequence id, an error code and a list of ActivitySubTabInfo records.
 * unmarshall reads the two ints and then hands the list to ProtoCodec.readList with
 * ActivitySubTabInfo as the element class. marshall and size follow the same order.
 */
package sg.dalvadex.live.protocol.gift;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.MapFormatter;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetActivityTabRes implements IProtocol {
    /**
     * Kept as a mutable static, so uri() returns whatever value it holds at the time of the call.
     */
    public static int URI = 291565;
    public int seqId;
    /** Error Code */
    public int errCode;
    /** 子Tab列表 */
    public List<ActivitySubTabInfo> subTabList = new ArrayList();

    public PCS_GetActivityTabRes() {
    }

    public int uri() {
        return URI;
    }

    public int seq() {
        return this.seqId;
    }

    public void setSeq(int sequence) {
        this.seqId = sequence;
    }

    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.seqId);
        out.putInt(this.errCode);
        ProtoCodec.writeList(out, this.subTabList, ActivitySubTabInfo.class);
        return out;
    }

    public int size() {
        // Counts two 4-byte ints, seqId and errCode, then adds the list's encoded size. An empty
        // list adds only what calcListSize reports for zero elements.
        int size1 = 4;
        size1 += 4;
        size1 += ProtoCodec.calcListSize(this.subTabList);
        return size1;
    }

    @SneakyThrows
    public void unmarshall(ByteBuffer in) {
        try {
            this.seqId = in.getInt();
            this.errCode = in.getInt();
            // Decodes into the list created at construction, using ActivitySubTabInfo as the
            // element class.
            ProtoCodec.readList(in, this.subTabList, ActivitySubTabInfo.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    public String toString() {
        StringBuilder lStringBuilder = new StringBuilder();
        lStringBuilder.append("PCS_GetActivityTabRes{seqId=");
        lStringBuilder.append(this.seqId);
        lStringBuilder.append(",errCode=");
        lStringBuilder.append(this.errCode);
        lStringBuilder.append(",subTabList=");
        return MapFormatter.appendAndBuild(lStringBuilder, this.subTabList, "}");
    }
}
