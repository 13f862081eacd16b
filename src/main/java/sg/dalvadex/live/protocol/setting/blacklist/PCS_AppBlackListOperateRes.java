/*
 * Decodes the server's result for an app blacklist operation under URI 516125: myUid, appId,
 * seqId, the affected peer uids, an opType byte, then a resCode byte. Only decoding is supported,
 * since marshall throws UnsupportedOperationException, so this type is read from a buffer but
 * never written by it.
 */
package sg.dalvadex.live.protocol.setting.blacklist;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/**
 * 请求消息处理完后，返回操作结果
 */
public class PCS_AppBlackListOperateRes implements IProtocol {
    public int                 myUid;
    public int                 appId;
    public int                 seqId;
    public List<Integer>       peerUids = new ArrayList<>();
    public byte                opType;
    /**
     * resCode is the last byte read; this class does not interpret its values.
     */
    public byte                resCode;
    public static final int    URI    = 516125;

    @Override
    public final ByteBuffer marshall(ByteBuffer in) {
        throw new UnsupportedOperationException();
    }

    @SneakyThrows
    @Override
    public final void unmarshall(ByteBuffer out) {
        // The layout matches PCS_AppBlackListOperateReq with resCode appended, so the first five
        // fields decode the same way as that request.
        try {
            myUid = out.getInt();
            appId = out.getInt();
            seqId = out.getInt();
            ProtoCodec.unmarshallCollection(out, peerUids, Integer.class);
            opType = out.get();
            resCode = out.get();
        } catch (BufferUnderflowException e) {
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
        // 12 for the three ints, plus the uid collection, plus 2 for the opType and resCode bytes;
        // it still reports a length even though marshall cannot write one.
        return 12 + ProtoCodec.collectionSize(peerUids) + 2;
    }

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final String toString() {
        return "PCS_AppBlackListOperateRes{" +
                "myUid=" + myUid +
                ", appId=" + appId +
                ", seqId=" + seqId +
                ", peerUids=" + peerUids +
                ", opType=" + opType +
                ", resCode=" + resCode +
                '}';
    }
}
