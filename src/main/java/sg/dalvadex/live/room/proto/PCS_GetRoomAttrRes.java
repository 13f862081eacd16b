/*
 * Encodes and decodes a message of two ints, seqId then resCode, followed by the attrs map with
 * Integer keys and String values. seq and setSeq read and write seqId, and toString renders the
 * map through StringBuilderHelper2, which also closes the output with a brace.
 */
package sg.dalvadex.live.room.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.StringBuilderHelper2;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetRoomAttrRes implements IProtocol {
    public static int URI = 267401;
    public Map<Integer, String> attrs = new HashMap();
    public int resCode;
    public int seqId;

    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putInt(this.seqId);
        byteBuffer.putInt(this.resCode);
        ProtoCodec.marshallMap(byteBuffer, this.attrs, String.class);
        return byteBuffer;
    }

    public final int seq() {
        return this.seqId;
    }

    public final void setSeq(int i) {
        this.seqId = i;
    }

    public final int size() {
        // The 8 bytes cover seqId and resCode, and the map's share comes from
        // ProtoCodec.calcMapSize.
        return ProtoCodec.calcMapSize(this.attrs) + 8;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PCS_GetRoomAttrRes{seqId=");
        sb.append(this.seqId);
        sb.append(", resCode=");
        sb.append(this.resCode);
        sb.append(", attrs=");
        return StringBuilderHelper2.buildString(sb, this.attrs, '}');
    }

    public final int uri() {
        return URI;
    }

    @SneakyThrows
    public final void unmarshall(ByteBuffer byteBuffer) {
        // A buffer that ends early raises BufferUnderflowException, which is rethrown as
        // InvalidProtocolData. Fields read before that point keep their new values, so the object
        // may be left partly filled.
        try {
            this.seqId = byteBuffer.getInt();
            this.resCode = byteBuffer.getInt();
            ProtoCodec.unmarshallMap(byteBuffer, this.attrs, Integer.class, String.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
}
