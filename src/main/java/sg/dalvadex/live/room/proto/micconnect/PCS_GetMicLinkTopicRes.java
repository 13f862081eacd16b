/*
 * Response packet under URI 0xdc8c carrying a room's mic-link topic text along with a status byte
 * and a result code; it is encoded and decoded in the same field order. Its sequence number is the
 * seqId field, so setSeq and unmarshall both write the field that seq reads.
 */
package sg.dalvadex.live.room.proto.micconnect;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetMicLinkTopicRes implements IProtocol {
    public static final int URI = 0xdc8c;

    public int seqId;
    public int uid;
    public long roomId;
    public byte status;
    public byte resCode;
    public String topic;

    @Override
    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putInt(seqId);
        byteBuffer.putInt(uid);
        byteBuffer.putLong(roomId);
        byteBuffer.put(status);
        byteBuffer.put(resCode);
        ProtoCodec.writeString(byteBuffer, topic);
        return byteBuffer;
    }

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final void setSeq(int i) {
        this.seqId = i;
    }

    @Override
    public final int size() {
        // The fixed part is 4+4+8+1+1 = 18 bytes; the topic adds whatever ProtoCodec.stringSize
        // reports for it.
        return 4 + 4 + 8 + 1 + 1+ ProtoCodec.stringSize(topic);
    }

    @Override
    public final void unmarshall(ByteBuffer byteBuffer) {
        // If reading any field underflows, InvalidProtocolData is thrown, and the fields read
        // before it stay set.
        try{
            this.seqId = byteBuffer.getInt();
            this.uid = byteBuffer.getInt();
            this.roomId = byteBuffer.getLong();
            this.status = byteBuffer.get();
            this.resCode = byteBuffer.get();
            this.topic = ProtoCodec.readString(byteBuffer);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final String toString() {
        return "PCS_GetMicLinkTopicRes{" +
                "seqId=" + seqId +
                ", uid=" + uid +
                ", roomId=" + roomId +
                ", status=" + status +
                ", resCode=" + resCode +
                ", topic='" + topic + '\'' +
                '}';
    }
}
