/*
 * Builds an app blacklist operation request under URI 515869: the caller's uid, appId, seqId, a
 * collection of peer uids and a one-byte opType. opType is a byte, so an OP_ADD, OP_DEL or
 * OP_DEL_ALL constant has to be cast when it is assigned. marshall, unmarshall and size all follow
 * the same field order.
 */
package sg.dalvadex.live.protocol.setting.blacklist;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.Vector;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/**
 * app黑名单操作
 */
public class PCS_AppBlackListOperateReq implements IProtocol {
    public int myUid;
    public int appId;
    public int seqId;
    public Vector<Integer> peerUids = new Vector<>();
    public byte opType;
    public static final int OP_ADD = 1;
    public static final int OP_DEL = 2;
    public static final int OP_DEL_ALL = 3;

    public static final int mUri = 515869;

    @Override
    public final ByteBuffer marshall(ByteBuffer in) {
        in.putInt(myUid);
        in.putInt(appId);
        in.putInt(seqId);
        ProtoCodec.marshallCollection(in, peerUids, Integer.class);
        // opType is written as the final byte, after the variable-length uid collection.
        in.put(opType);
        return in;
    }

    @SneakyThrows
    @Override
    public final void unmarshall(ByteBuffer out) {
        try {
            myUid = out.getInt();
            appId = out.getInt();
            seqId = out.getInt();
            ProtoCodec.unmarshallCollection(out, peerUids, Integer.class);
            opType = out.get();
        } catch (BufferUnderflowException e) {
            // Underflow at any step, including a short uid collection, becomes
            // InvalidProtocolData.
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public final int size() {
        // 12 bytes for myUid, appId and seqId, the uid collection as ProtoCodec sizes it, and 1
        // for the opType byte.
        return 12 + ProtoCodec.collectionSize(peerUids) + 1;
    }

    @Override
    public final int uri() {
        return mUri;
    }

    @Override
    public final String toString() {
        return "PCS_AppBlackListOperateReq{" +
                "myUid=" + myUid +
                ", appId=" + appId +
                ", seqId=" + seqId +
                ", peerUids=" + peerUids +
                ", opType=" + opType +
                '}';
    }
}
