/*
 * Serializes a message with URI 2364041 made of seven 32-bit ints (fromUid, seqId, appId, flag,
 * listType, version, operation) followed by optionInfo, postKeys, userKeys, circleKeys and
 * tiebaOption, each written through ProtoCodec. unmarshall reads the same fields back in exactly
 * the same order. size adds 28 bytes for the ints to the codec's size for each container. Moving a
 * field in one of these three methods means moving it in the other two, or the byte stream and the
 * preallocated length stop matching.
 */
package com.yy.sdk.protocol.chatroom;

import com.yy.sdk.protocol.videocommunity.TiebaMapStrInfo;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.StringBuilderHelper2;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_PullLiveRoomList implements IProtocol {
    public static final int URI = 2364041;

    public int appId;
    public int flag;
    public int fromUid;
    public int listType;
    public Map<String, String> optionInfo = new HashMap<>();
    public List<Short> postKeys = new ArrayList<>();
    public int seqId;
    public Map<String, TiebaMapStrInfo> tiebaOption = new HashMap<>();
    public List<String> userKeys = new ArrayList<>();
    public List<String> circleKeys = new ArrayList<>();
    /**
     * Defaults to 44 and is sent as is unless the caller overwrites it; unmarshall replaces it
     * with the received value.
     */
    public int version = 44;
    public int operation;

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putInt(this.fromUid);
        buffer.putInt(this.seqId);
        buffer.putInt(this.appId);
        buffer.putInt(this.flag);
        buffer.putInt(this.listType);
        buffer.putInt(this.version);
        buffer.putInt(this.operation);

        ProtoCodec.marshallMap(buffer, this.optionInfo, String.class);
        ProtoCodec.marshallCollection(buffer, this.postKeys, Short.class);
        ProtoCodec.marshallCollection(buffer, this.userKeys, String.class);
        ProtoCodec.marshallCollection(buffer, this.circleKeys, String.class);
        ProtoCodec.marshallMap(buffer, this.tiebaOption, TiebaMapStrInfo.class);
        return buffer;
    }

    @Override
    public final
    int seq() {
        return this.seqId;
    }

    @Override
    public final
    void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public final
    int size() {
        // 28 is the seven ints at 4 bytes each; each added term must match what the corresponding
        // ProtoCodec call in marshall writes for that container.
        return 28
                + ProtoCodec.calcMapSize(this.optionInfo)
                + ProtoCodec.calcCollectionSize(this.postKeys)
                + ProtoCodec.calcCollectionSize(this.userKeys)
                + ProtoCodec.calcCollectionSize(this.circleKeys)
                + ProtoCodec.calcMapSize(this.tiebaOption);
    }

    @Override
    public final String toString() {
        // Only the scalar fields and optionInfo are printed; postKeys, userKeys, circleKeys and
        // tiebaOption are left out of the text.
        return StringBuilderHelper2.buildString(new StringBuilder("PCS_PullLiveRoomList{fromUid=").append(fromUid)
                .append(", seqId=").append(seqId)
                .append(", appId=").append(appId)
                .append(", flag=").append(flag)
                .append(", listType=").append(listType)
                .append(", version=").append(version)
                .append(", operation=").append(operation)
                .append(", optionInfo="), optionInfo, '}');
    }

    @Override
    public final
    void unmarshall(ByteBuffer buffer) throws InvalidProtocolData {
        try {
            this.fromUid = buffer.getInt();
            this.seqId = buffer.getInt();
            this.appId = buffer.getInt();
            this.flag = buffer.getInt();
            this.listType = buffer.getInt();
            this.version = buffer.getInt();
            this.operation = buffer.getInt();
            // The fields are never reassigned here; the codec receives the existing map and list
            // objects to fill.
            ProtoCodec.unmarshallMap(buffer, this.optionInfo, String.class, String.class);
            ProtoCodec.unmarshallCollection(buffer, this.postKeys, Short.class);
            ProtoCodec.unmarshallCollection(buffer, this.userKeys, String.class);
            ProtoCodec.unmarshallCollection(buffer, this.circleKeys, String.class);
            ProtoCodec.unmarshallMap(buffer, this.tiebaOption, String.class, TiebaMapStrInfo.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int uri() {
        return URI;
    }

}
