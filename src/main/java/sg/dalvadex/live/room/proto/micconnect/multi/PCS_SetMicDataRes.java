/*
 * Decodes a mic-data reply: unmarshall reads appId, seqId, gid and resCode from the buffer in that
 * order. seq and setSeq read and write seqId so a caller can match the reply by sequence number,
 * and uri always reports the URI constant.
 */
package sg.dalvadex.live.room.proto.micconnect.multi;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_SetMicDataRes implements IProtocol {
    public static final int URI = 0xFF8C;
    public int appId;
    public int seqId;
    public long gid;
    public byte resCode;

    public PCS_SetMicDataRes()
    {
    }

    @Override
    public String toString() {
        return "PCS_SetMicDataRes{" +
                "appId=" + appId +
                ", seqId=" + seqId +
                ", gid=" + gid +
                ", resCode=" + resCode +
                '}';
    }

    @Override
    public int uri() {
        return URI;
    }

    @Override
    public int seq() {
        return seqId;
    }

    @Override
    public void setSeq(int seq) {
        seqId = seq;
    }

    @Override
    public int size() {
        // Fixed length traced from unmarshall: 4 (appId) + 4 (seqId) + 8 (gid) + 1 (resCode) = 17
        // bytes.
        return 17;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        return null;
    }

    @Override
    public void unmarshall(ByteBuffer in) {
        appId = in.getInt();
        seqId = in.getInt();
        gid = in.getLong();
        resCode = in.get();
    }
}
