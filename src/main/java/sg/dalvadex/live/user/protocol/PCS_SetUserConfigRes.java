/*
 * Reply to the user-config request: uid, appId and seqId as ints, then a short result code, 14
 * bytes in all. The header order mirrors the request, and marshall, unmarshall and size() share
 * the same fixed layout.
 */
package sg.dalvadex.live.user.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/**
 * 设置用户配置回复
 */
public class PCS_SetUserConfigRes implements IProtocol {
    public final static int URI = 770333;
    /**
     * 请求序列号
     */
    public int seqId;

    public int uid;
    public int appId;
    /**
     * Two bytes on the wire, read with getShort and written with putShort.
     */
    public short resCode;

    @SneakyThrows
    @Override
    public void unmarshall(ByteBuffer bb) {
        // A buffer holding fewer than 14 bytes fails here and is rethrown as InvalidProtocolData.
        try {
            uid = bb.getInt();
            appId = bb.getInt();
            seqId = bb.getInt();
            resCode = bb.getShort();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public int uri() {
        return URI;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer bb) {
        bb.putInt(uid);
        bb.putInt(appId);
        bb.putInt(seqId);
        bb.putShort(resCode);
        return bb;
    }

    @Override
    public int size() {
        // Three ints and one short: 4+4+4+2 = 14.
        return 4 + 4 + 4 + 2;
    }

    @Override
    public int seq() {
        return seqId;
    }

    @Override
    public void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public String toString() {
        return "PCS_SetUserConfigRes{" +
                "uid=" + uid +
                ", appId=" + appId +
                ", seqId=" + seqId +
                ", resCode=" + resCode +
                '}';
    }
}
