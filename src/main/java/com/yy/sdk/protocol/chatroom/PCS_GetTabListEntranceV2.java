/*
 * Send-only request for tab list entries: five ints, the reserve map, count and the version.
 * unmarshall does nothing.
 */
package com.yy.sdk.protocol.chatroom;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_GetTabListEntranceV2 implements IProtocol {
    public static final int URI = 2335625;
    /**
     * version is static, so every instance writes its current value as the last int, and changing
     * it affects all later requests.
     */
    public static int version = 0;
    public int appId;
    public int count = 0;
    public int flag;
    public int fromUid;
    public Map<String, String> reserve = new HashMap<>();
    public int seqId;
    public int type;

    public final int uri() {
        return URI;
    }

    public final int seq() {
        return this.seqId;
    }

    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    public final int size() {
        // Five 4-byte ints (20 bytes) come before the map, then the map's encoded size, then 8
        // bytes for count and version, so 28 bytes plus the map's size.
        return ((((((4 + 4) + 4) + 4) + 4) + ProtoCodec.mapSize(this.reserve)) + 4) + 4;
    }

    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.appId);
        out.putInt(this.fromUid);
        out.putInt(this.seqId);
        out.putInt(this.type);
        out.putInt(this.flag);
        ProtoCodec.putMap(out, this.reserve, String.class);
        out.putInt(this.count);
        out.putInt(version);
        return out;
    }

    public final void unmarshall(ByteBuffer in) {
    }
}
