/*
 * Models a request that updates a mic link topic: sequence id, uid, room id, a status byte, a flag
 * byte and a topic string. marshall writes them and unmarshall reads them in exactly that order.
 * size must match the bytes marshall writes, so a new field needs changes in all three methods.
 */
package sg.dalvadex.live.room.proto.micconnect;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_UpdateMicLinkTopic implements IProtocol {
    public static final int URI = 55692;
    public byte flag;
    public long roomId;
    public int seqId;
    public byte status;
    public String topic;
    public int uid;

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putInt(this.seqId);
        buffer.putInt(this.uid);
        buffer.putLong(this.roomId);
        buffer.put(this.status);
        buffer.put(this.flag);
        ProtoCodec.writeString(buffer, this.topic);
        return buffer;
    }

    @Override
    public final int seq() {
        return this.seqId;
    }

    @Override
    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public final int size() {
        // The fixed part is 4 + 4 + 8 + 1 + 1 = 18 bytes, and the topic adds ProtoCodec's encoded
        // string size.
        return ((((4 + 4) + 8) + 1) + 1) + ProtoCodec.sizeOfString(this.topic);
    }

    @Override
    @SneakyThrows
    public final void unmarshall(ByteBuffer buffer) {
        // An underflow anywhere in this sequence, including inside the final string read, is
        // reported as InvalidProtocolData.
        try {
            this.seqId = buffer.getInt();
            this.uid = buffer.getInt();
            this.roomId = buffer.getLong();
            this.status = buffer.get();
            this.flag = buffer.get();
            this.topic = ProtoCodec.readString(buffer);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int uri() {
        return URI;
    }
}
