/*
 * Marshals a list of rooms followed by an optional post info block. The block is on the wire only
 * when postInfo is non-null, and size counts it under the same condition, so all three methods
 * agree.
 */
package com.yy.sdk.protocol.chatroom;

import com.yy.sdk.module.chatroom.RoomInfo;
import com.yy.sdk.protocol.videocommunity.RoomPostInfo;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class LiveRoomList implements Marshallable {
    public List<RoomInfo> mRoomList = new ArrayList<>();
    public RoomPostInfo postInfo = null;

    public final ByteBuffer marshall(ByteBuffer out) {
        ProtoCodec.putList(out, this.mRoomList, RoomInfo.class);
        if (this.postInfo != null) {
            this.postInfo.marshall(out);
        }
        return out;
    }

    @SneakyThrows
    public final void unmarshall(ByteBuffer in) {
        try {
            // Rooms are read into the existing mRoomList instance.
            ProtoCodec.getList(in, this.mRoomList, RoomInfo.class);
            // Any bytes left after the list are taken as a post info block. An empty remainder
            // leaves postInfo null.
            if (in.hasRemaining()) {
                this.postInfo = new RoomPostInfo();
                this.postInfo.unmarshall(in);
            }
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    public final int size() {
        return ProtoCodec.listSize(this.mRoomList) + (this.postInfo != null ? this.postInfo.size() : 0);
    }
}
