/*
 * Carries the server's answer to the followed-users request: a result code, the total, the option
 * echoed back, a list of FollowUserInfo entries and a new-fans count. marshall(), unmarshall() and
 * size() must agree on one byte layout. In that layout the list sits between option and
 * newFansCount and is written and read by ProtoCodec.
 */
package sg.dalvadex.live.relation.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.dalvadex.live.relation.FollowUserInfo;

/**
 * 关注用户返回
 */
public class PCS_GetFollowUserRes implements IProtocol {
    public static int URI = 846621;

    /** APPID */
    public int appId;
    /** 序列号 */
    public int seqId;
    /** 用户UID */
    public int myUid;
    /** 返回码 */
    public int res;
    /** 总关注数量 */
    public int total;
    /** 拉取所选定的参数 */
    public byte option;
    public List<FollowUserInfo> followedInfo;
    public int newFansCount;

    public PCS_GetFollowUserRes() {
        // Gives followedInfo an empty list up front, so the toString() loop and size() work before
        // anything is read or added.
        followedInfo = new ArrayList<>();
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(appId);
        out.putInt(seqId);
        out.putInt(myUid);
        out.putInt(res);
        out.putInt(total);
        out.put(option);
        ProtoCodec.writeList(out, followedInfo, FollowUserInfo.class);
        out.putInt(newFansCount);
        return out;
    }
    @Override
    public final int seq() {
        return seqId;
    }
    @Override
    public final void setSeq(int seq) {
        seqId = seq;
    }
    @Override
    public final int size() {
        // 25 is five ints (20) plus option (1) plus newFansCount (4), which are the fixed fields
        // around the list. ProtoCodec supplies the list's own size.
        return 25 + ProtoCodec.listSize(followedInfo);
    }
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("seqId:");
        // Masking with 0xFFFFFFFFL prints the id as unsigned; for example, a seqId of -1 prints as
        // 4294967295.
        builder.append(seqId & 0xFFFFFFFFL);
        builder.append(" ");
        builder.append("uid:");
        builder.append(myUid & 0xFFFFFFFFL);
        builder.append("resCode:");
        builder.append(res);
        builder.append("total:");
        builder.append(total);
        builder.append("option:");
        builder.append(option);
        // Appends each entry's own toString(), so the output grows with the list length.
        for (int i = 0; i < followedInfo.size(); i++) {
            builder.append(" userInfo-");
            builder.append(followedInfo.get(i).toString());
        }
        builder.append(" newFansCount:");
        builder.append(newFansCount);

        return builder.toString();
    }

    /**
     * An early end of the buffer becomes InvalidProtocolData. Values read before the failure stay
     * set, including any list entries already read.
     */
    @Override public final void unmarshall(ByteBuffer in) {
        try {
            try {
                appId = in.getInt();
                seqId = in.getInt();
                myUid = in.getInt();
                res = in.getInt();
                total = in.getInt();
                option = in.get();
                ProtoCodec.readList(in, followedInfo, FollowUserInfo.class);
                newFansCount = in.getInt();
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
     * Lets the checked InvalidProtocolData leave unmarshall() without a throws clause, because the
     * cast to T is erased and the original exception object propagates.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
