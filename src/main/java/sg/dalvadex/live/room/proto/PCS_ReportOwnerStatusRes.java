/*
 * Encodes and decodes a fixed 28-byte message whose first five fields, appId, seqId, gid, uid and
 * op, match the layout of PCS_ReportOwnerStatusReq, followed by an int resCode. Writing and
 * reading use the same order, and seq and setSeq act on seqId.
 */
package sg.dalvadex.live.room.proto;


import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_ReportOwnerStatusRes implements IProtocol {
    public static final int URI = 2062985;
    public int appId;
    public long gid;
    public int op;
    public int resCode;
    public int seqId;
    public int uid;

    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putInt(this.appId);
        byteBuffer.putInt(this.seqId);
        byteBuffer.putLong(this.gid);
        byteBuffer.putInt(this.uid);
        byteBuffer.putInt(this.op);
        byteBuffer.putInt(this.resCode);
        return byteBuffer;
    }

    public final int seq() {
        return this.seqId;
    }

    public final void setSeq(int i) {
        this.seqId = i;
    }

    public final int size() {
        // The 28 bytes are the 24 of the shared prefix, four ints and one long, plus 4 for
        // resCode.
        return 28;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("PCS_ReportOwnerStatusRes{appId=");
        sb.append(this.appId);
        sb.append(", seqId=");
        sb.append(this.seqId);
        sb.append(", gid=");
        sb.append(this.gid);
        sb.append(", uid=");
        sb.append(this.uid);
        sb.append(", op=");
        sb.append(this.op);
        sb.append(", resCode=");
        return sb.append(this.resCode).append('}').toString();
    }

    public final int uri() {
        return 2062985;
    }

    @SneakyThrows
    public final void unmarshall(ByteBuffer byteBuffer) {
        try {
            this.appId = byteBuffer.getInt();
            this.seqId = byteBuffer.getInt();
            this.gid = byteBuffer.getLong();
            this.uid = byteBuffer.getInt();
            this.op = byteBuffer.getInt();
            // resCode comes last, so a payload that stops after the shared 24-byte prefix
            // underflows here and is reported as InvalidProtocolData, with the earlier fields
            // already set.
            this.resCode = byteBuffer.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
}
