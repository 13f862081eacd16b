/*
 * Builds the request that fetches followed users and moves it to and from a ByteBuffer. marshall()
 * and unmarshall() use the same field order, with the otherAttr list in the middle handled by
 * ProtoCodec. size() gives the byte count marshall() writes, so the caller can size the buffer
 * first. seq() and setSeq() share seqId.
 */
package sg.dalvadex.live.relation.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/**
 * 拉取关注用户
 */
public class PCS_GetFollowUserReq implements IProtocol {
    public static int URI = 846365;

    /** 应用id */
    public int appId;
    /** 序列号 */
    public int seqId;
    /** 登录用户id */
    public int myUid;
    /** 开始序号 */
    public int begin;
    /** 拉取的时间戳 */
    public long timestamp;
    /** 拉取个数 */
    public int count;
    /** 获取选项 */
    public byte option;
    public List<String> otherAttr;
    /** 在线状态 */
    public byte online;
    public byte needLudoGameStatus;
    public byte distance;
    public byte like;

    /**
     * Starts otherAttr as an empty list, so size() and marshall() have a list to measure and write
     * even when the caller adds nothing.
     */
    public PCS_GetFollowUserReq() {
        otherAttr = new ArrayList<>();
    }

    /**
     * Field order and widths here must match unmarshall() and size(); moving or resizing one field
     * shifts every byte after it.
     */
    @Override public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(appId);
        out.putInt(seqId);
        out.putInt(myUid);
        out.putInt(begin);
        out.putLong(timestamp);
        out.putInt(count);
        out.put(option);
        ProtoCodec.writeList(out, otherAttr, String.class);
        out.put(online);
        out.put(needLudoGameStatus);
        out.put(distance);
        out.put(like);
        return out;
    }
    @Override public final int seq() {
        return seqId;
    }
    @Override public final void setSeq(int seq) {
        seqId = seq;
    }
    @Override public final int size() {
        // The fixed part is 33 bytes: four ints (16), the long timestamp (8), count (4), and the
        // five single bytes option, online, needLudoGameStatus, distance and like (5). ProtoCodec
        // adds whatever it counts for otherAttr.
        return 33 + ProtoCodec.listSize(otherAttr);
    }
    @Override public final String toString() {
        return ("PCS_GetFollowUserReq{" +
            "appId=" + appId +
            ", seqId=" + seqId +
            ", uid=" + myUid +
            ", begin=" + begin +
            ", timeStamp=" + timestamp +
            ", count=" + count +
            ", option=" + option +
            ", otherAttr=" + otherAttr +
            ", online=" + online +
            ", like=" + like +
        '}');
    }

    /**
     * A buffer that ends early raises BufferUnderflowException, which is wrapped as
     * InvalidProtocolData. Fields read before the failure keep their new values.
     */
    @Override public final void unmarshall(ByteBuffer in) {
        try {
            try {
                appId = in.getInt();
                seqId = in.getInt();
                myUid = in.getInt();
                begin = in.getInt();
                timestamp = in.getLong();
                count = in.getInt();
                option = in.get();
                ProtoCodec.readList(in, otherAttr, String.class);
                online = in.get();
                needLudoGameStatus = in.get();
                distance = in.get();
                like = in.get();
            } catch (BufferUnderflowException ex) {
                throw new InvalidProtocolData(ex);
            }
        } catch (Throwable t) {
            // InvalidProtocolData is checked; rethrow it without declaring it
            throw sneakyThrow(t);
        }
    }
    @Override public final int uri() {
        return URI;
    }

    /**
     * Rethrows any Throwable unchanged without a throws clause. T is inferred as RuntimeException
     * at the call site, and the cast is erased at run time. The RuntimeException return type lets
     * callers write throw sneakyThrow(t).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
