/*
 * Wraps a payload to broadcast into a chat room: uid, seqId, an 8-byte roomId, a one-byte
 * includeSelf flag, oriUri, then the payload bytes, all written and read in that order.
 */
package com.yy.sdk.protocol.chatroom;


import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_ChatRoomBroadcastReq implements IProtocol {
    public static final int URI = 4489;
    public boolean includeSelf;
    public int oriUri;
    public byte[] payload;
    public long roomId;
    public int seqId;
    public int uid;

    public final int uri() {
        return 4489;
    }

    public final int seq() {
        return this.seqId;
    }

    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    public final int size() {
        // The fixed part is 4 + 4 + 8 + 1 + 4 = 21 bytes, plus ProtoCodec's size for payload.
        return (((4 + 4) + 8) + 1) + 4 + ProtoCodec.bytesSize(this.payload);
    }

    public final ByteBuffer marshall(ByteBuffer buf) {
        buf.putInt(this.uid);
        buf.putInt(this.seqId);
        buf.putLong(this.roomId);
        buf.put((byte) (this.includeSelf ? 1 : 0));
        buf.putInt(this.oriUri);
        ProtoCodec.putBytes(buf, this.payload);
        return buf;
    }

    @SneakyThrows
    public final void unmarshall(ByteBuffer buf) {
        try {
            this.uid = buf.getInt();
            this.seqId = buf.getInt();
            this.roomId = buf.getLong();
            // Only a byte equal to 1 decodes as true. 0, 2 or any other value decodes as false,
            // matching marshall's 1/0 encoding.
            this.includeSelf = buf.get() == (byte) 1;
            this.oriUri = buf.getInt();
            this.payload = ProtoCodec.getBytes(buf);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    public final String toString() {
        // seqId is masked to print as unsigned, so -1 shows as 4294967295. The payload is left out
        // of the text.
        return new StringBuilder("PCS_ChatRoomBroadcastReq{uid=").append(this.uid).append(", seqId=").append(((long) this.seqId) & 4294967295L).append(", roomId=").append(this.roomId).append(", includeSelf=").append(this.includeSelf).append(", oriUri=").append(this.oriUri).append('}').toString();
    }
}
