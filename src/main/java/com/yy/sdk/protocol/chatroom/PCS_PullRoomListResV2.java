/*
 * Decodes a room-list reply with URI 2336393 into appId, seqId, resCode, a list of RoomInfo
 * entries and a reserve string map, read in that order. It is decode-only: marshall returns null
 * and size reports 0. Besides being decoded directly, it is filled from the body of
 * PCS_PullRoomListResV3.
 */
package com.yy.sdk.protocol.chatroom;

import com.yy.sdk.module.chatroom.RoomInfo;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_PullRoomListResV2 implements IProtocol {
    public static final String RESERVE_KEY_DISPATCH_ID = "dispatchId";
    public static final String RESERVE_KEY_REMINDER_DISPATCH_ID = "reminder_dispatchId";
    public static final String RESERVE_KEY_REMINDER_REC_DISPATCH_ID = "reminder_recDispatchId";
    public static final String RESERVE_KEY_SCENE = "scene";
    /**
     * unmarshall stores resCode as received and never compares it with this constant.
     */
    public static final int RES_NO_MORE_ROOM = 1;
    public static final int URI = 2336393;
    private static final String TAG = "PCS_PullRoomListResV2";
    public int appId;
    public int resCode;
    public int seqId;
    public List<RoomInfo> mRoomList = new ArrayList<>();
    public Map<String, String> reserve = new HashMap<>();

    @Override
    public final
    ByteBuffer marshall(ByteBuffer buf) {
        // Writes nothing and returns null; size reports 0 to match.
        return null;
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
        return 0;
    }

    @Override
    public final
    String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("resCode:").append(this.resCode);
        sb.append("seqId:").append(this.seqId);
        sb.append(this.resCode).append(" roomSize:").append(this.mRoomList.size());
        for (RoomInfo r : this.mRoomList) {
            sb.append(r.toString());
        }
        return sb.toString();
    }

    @Override
    public final
    void unmarshall(ByteBuffer buffer) throws InvalidProtocolData {
        try {
            this.appId = buffer.getInt();
            this.seqId = buffer.getInt();
            this.resCode = buffer.getInt();
            // Both containers are passed in and filled by ProtoCodec; the fields themselves are
            // never reassigned.
            ProtoCodec.unmarshallCollection(buffer, this.mRoomList, RoomInfo.class);
            ProtoCodec.unmarshallMap(buffer, this.reserve, String.class, String.class);
        } catch (BufferUnderflowException ex) {
            throw new InvalidProtocolData(ex);
        } catch (InvalidProtocolData ex2) {
            LogFacade.error(TAG, "unMarshall fail, currentData: " + toString(), ex2);
            throw ex2;
        }
    }

    @Override
    public final
    int uri() {
        return URI;
    }
}
