/*
 * Decodes a message that holds appId, seqId, roomId, a list of RoomAdminInfo entries and a result
 * code, in that order. marshall throws UnsupportedOperationException, so the class is only read
 * from a buffer.
 */
package sg.dalvadex.live.room.proto;


import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_QueryAdminInfoRes implements IProtocol {
    public static final int RES_CODE_QUERY_ADMIN_RES_FAIL = 1;
    public static final int RES_CODE_QUERY_ADMIN_RES_SUCCESS = 0;
    public static final int URI = 753283;
    public int appId;
    public int resCode;
    public long roomId;
    public List<RoomAdminInfo> roomAdminInfos = new ArrayList();
    public int seqId;

    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        throw new UnsupportedOperationException();
    }

    public final int seq() {
        return this.seqId;
    }

    public final void setSeq(int i) {
        this.seqId = i;
    }

    public final int size() {
        return ProtoCodec.calcCollectionSize(this.roomAdminInfos) + 20;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("PCS_QueryAdminInfoRes{appId=");
        sb.append(this.appId);
        sb.append(", seqId=");
        sb.append(this.seqId);
        sb.append(", roomId=");
        sb.append(this.roomId);
        sb.append(", roomAdminInfos=");
        // The list is appended through its own toString, so each RoomAdminInfo appears however its
        // class prints itself.
        sb.append(this.roomAdminInfos);
        sb.append(", resCode=");
        sb.append(this.resCode);
        sb.append('}');
        return sb.toString();
    }

    public final int uri() {
        return 753283;
    }

    @SneakyThrows
    public final void unmarshall(ByteBuffer byteBuffer) {
        try {
            this.appId = byteBuffer.getInt();
            this.seqId = byteBuffer.getInt();
            this.roomId = byteBuffer.getLong();
            ProtoCodec.unmarshallCollection(byteBuffer, this.roomAdminInfos, RoomAdminInfo.class);
            // resCode takes a single byte on the wire, not an int. ByteBuffer.get returns a signed
            // byte that widens to int, so 0x01 gives 1 while 0xFF gives -1.
            this.resCode = byteBuffer.get();
        } catch (BufferUnderflowException e) {
            // An underflow anywhere in the read is rethrown as InvalidProtocolData, and
            // @SneakyThrows lets it leave unmarshall without a throws clause. Fields read before
            // the failure stay overwritten.
            throw new InvalidProtocolData(e);
        }
    }
}
