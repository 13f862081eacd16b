/*
 * Wraps another message for a chat-room broadcast: oriUri holds the inner message's uri and
 * payload its encoded bytes. getSubUri exposes oriUri, so the inner type can be told apart without
 * decoding the payload. peerRoomId is always written but read only if bytes remain after the
 * payload.
 */
package sg.dalvadex.live.room.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.ISubUriProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PChatRoomBroadcastReq implements ISubUriProtocol, Cloneable {

    public static final int URI = 5001;
    public int fromUid;
    public int seqId;
    public long roomId;
    public int oriUri;
    public byte[] payload;

    public long peerRoomId; // 0=去掉此参数表示参数不存在
    public int appId;

    public PChatRoomBroadcastReq() {
    }

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final int getSubUri() {
        return oriUri;
    }

    /**
     * Always writes peerRoomId, so the encoded length equals size(), whose trailing 8 counts it.
     */
    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(fromUid);
        out.putInt(seqId);
        out.putLong(roomId);
        out.putInt(oriUri);
        ProtoCodec.writeBytes(out, payload);
        out.putLong(peerRoomId);
        return out;
    }

    @Override
    public final void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            fromUid = in.getInt();
            seqId = in.getInt();
            roomId = in.getLong();
            oriUri = in.getInt();
            payload = ProtoCodec.readBytes(in);
            if (in.remaining() > 0) {
                peerRoomId = in.getLong();
            }
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int size() {
        return (4 + 4 + 8 + 4) +
                ProtoCodec.bytesSize(payload) +
                8;
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final void setSeq(int seq) {
        seqId = seq;
    }

    // e.g. "uri(high bits | low byte)"
    public final String describeOriUri() {
        // For oriUri 5123 this gives "5123(20 | 3)", as 5123 >> 8 is 20 and 5123 & 0xFF is 3; the
        // shift keeps the sign, so a negative oriUri gives a negative high part.
        StringBuilder builder = new StringBuilder();
        builder.append(oriUri).append("(").append(oriUri >> 8).append(" | ").append((oriUri & 0xFF)).append(")");
        return builder.toString();
    }

    /**
     * super.clone copies each field, so the copy shares the original's payload array; the catch
     * branch cannot run while the class implements Cloneable, and would only return an empty
     * instance.
     */
    @Override
    public final PChatRoomBroadcastReq clone() {
        try {
            PChatRoomBroadcastReq req = (PChatRoomBroadcastReq) super.clone();
            return req;
        } catch (CloneNotSupportedException e) {
            return new PChatRoomBroadcastReq();
        }
    }
}
