/*
 * Encodes a message with URI 2336137 as seven 32-bit ints in the order appId, seqId, uid, flag,
 * fetchNum, type, version, then the ignoreUids list and the reserve string map. Reading is a
 * no-op, so unmarshall leaves every field unchanged.
 */
package com.yy.sdk.protocol.chatroom;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_PullRoomListReqV2 implements IProtocol {
    public static final String PUSHED_ROOM_SIZE = "pushedRoomSize";
    public static final int URI = 2336137;
    /**
     * Equals the default of the version field, but marshall sends the field, so changing this
     * constant alone does not change what is written.
     */
    public static final int VERSION = 44;
    public int appId;
    public int fetchNum;
    public List<Integer> ignoreUids = new ArrayList<>();
    public int seqId;
    public Map<String, String> reserve = new HashMap<>();
    public int type;
    public int uid;
    public int version = 44;
    public int flag;

    @Override
    public final ByteBuffer marshall(ByteBuffer buf) {
        buf.putInt(this.appId);
        buf.putInt(this.seqId);
        buf.putInt(this.uid);
        buf.putInt(flag);
        buf.putInt(this.fetchNum);
        buf.putInt(this.type);
        buf.putInt(this.version);
        ProtoCodec.marshallCollection(buf, this.ignoreUids, Integer.class);
        ProtoCodec.marshallMap(buf, this.reserve, String.class);
        return buf;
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
        // 28 is the seven ints at 4 bytes each; ignoreUids and reserve add the sizes ProtoCodec
        // computes for them.
        return 28
                + ProtoCodec.calcCollectionSize(this.ignoreUids)
                + ProtoCodec.calcMapSize(this.reserve);
    }

    @Override
    public final
    void unmarshall(ByteBuffer inbuf) {
    }

    @Override
    public final int uri() {
        return URI;
    }
}
