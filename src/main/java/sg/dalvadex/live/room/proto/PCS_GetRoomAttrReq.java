/*
 * Encodes and decodes a message of two ints, seqId then ownerUid, followed by the attrs list of
 * Integer values, which is handled by ProtoCodec. marshall and unmarshall use the same field
 * order, so reordering one without the other breaks decoding on the receiving side.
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

public class PCS_GetRoomAttrReq implements IProtocol {
    public static int URI = 267145;
    public int ownerUid;
    public int seqId;
    public List<Integer> attrs = new ArrayList<>();

    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putInt(this.seqId);
        byteBuffer.putInt(this.ownerUid);
        ProtoCodec.marshallCollection(byteBuffer, this.attrs, Integer.class);
        return byteBuffer;
    }

    public final int seq() {
        return this.seqId;
    }

    public final void setSeq(int i) {
        this.seqId = i;
    }

    public final int size() {
        // The two fixed int fields account for the 8 bytes, and the list's share comes from
        // ProtoCodec.calcCollectionSize.
        return ProtoCodec.calcCollectionSize(this.attrs) + 8;
    }

    public final int uri() {
        return URI;
    }

    @SneakyThrows
    public final void unmarshall(ByteBuffer byteBuffer) {
        try {
            this.seqId = byteBuffer.getInt();
            this.ownerUid = byteBuffer.getInt();
            ProtoCodec.unmarshallCollection(byteBuffer, this.attrs, Integer.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
}
