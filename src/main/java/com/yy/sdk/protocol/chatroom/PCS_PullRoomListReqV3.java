/*
 * Encodes a message with URI 2349961 whose wire layout matches the V2 request field for field:
 * seven ints (appId, seqId, uid, flag, fetchNum, type, version), then ignoreUids and reserve. Only
 * the URI and the added toString set it apart. unmarshall does nothing, so instances get their
 * values from the caller only.
 */
package com.yy.sdk.protocol.chatroom;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.StringBuilderHelper2;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_PullRoomListReqV3 implements IProtocol {
    public static final int URI = 2349961;

    public int appId;
    public int fetchNum;
    public List<Integer> ignoreUids = new ArrayList<>();
    public int seqId;
    public Map<String, String> reserve = new HashMap<>();
    public int type;
    public int uid;
    /**
     * Defaults to 44 and is sent as is unless overwritten.
     */
    public int version = 44;
    public int flag;

    @Override
    public final ByteBuffer marshall(ByteBuffer buf) {
        buf.putInt(this.appId);
        buf.putInt(this.seqId);
        buf.putInt(this.uid);
        buf.putInt(this.flag);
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
        // Must equal what marshall writes: 7 × 4 = 28 bytes of ints plus the two containers, so
        // with both empty the total is 28 plus each empty container's codec size.
        return 28
                + ProtoCodec.calcCollectionSize(this.ignoreUids)
                + ProtoCodec.calcMapSize(this.reserve);
    }

    @Override
    public final
    void unmarshall(ByteBuffer inbuf) {
    }

    @Override
    public final String toString() {
        // ignoreUids is appended through its own toString, while reserve is formatted by
        // StringBuilderHelper2 before the closing brace.
        return StringBuilderHelper2.buildString(new StringBuilder("PCS_PullRoomListReqV3{appId=").append(appId)
                .append(", seqId=").append(seqId)
                .append(", uid=").append(uid)
                .append(", flag=").append(flag)
                .append(", fetchNum=").append(fetchNum)
                .append(", type=").append(type)
                .append(", version=").append(version)
                .append(", ignoreUids=").append(ignoreUids)
                .append(", reserve="), reserve, '}');
    }

    @Override
    public final int uri() {
        return URI;
    }
}
