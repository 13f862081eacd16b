/*
 * Decodes a reply that starts with the same six fields, in the same order, as
 * PCS_QueryRoomDataReq: uid, gid, owner, type, seqId and appid. It then carries a map of String
 * keys to String values in data and an int resCode. toString prints every field and ends with
 * resCode.
 */
package sg.dalvadex.live.room.proto;

import sg.cymeza.voicechat.StringKeys;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_QueryRoomDataRes implements IProtocol {
    public static final String KEY_LIVING_DURATION = "livingDuration";
    public static final String KEY_TOTAL_USER_COUNT = "totalUserCount";
    public static final int URI = 2310281;
    public int appid;
    public Map<String, String> data = new HashMap();
    public long gid;
    public int owner;
    public int resCode;
    public int seqId;
    public int type;
    public int uid;

    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        return null;
    }

    public final int seq() {
        return this.seqId;
    }

    public final void setSeq(int i) {
        this.seqId = i;
    }

    public final int size() {
        return 0;
    }

    public final String toString() {
        StringBuilder w = new StringBuilder("PCS_QueryRoomDataRes{uid=");
        w.append(this.uid);
        w.append(", gid=");
        w.append(this.gid);
        w.append(", owner=");
        w.append(this.owner);
        w.append(", type=");
        w.append(this.type);
        w.append(", seqId=");
        w.append(this.seqId);
        w.append(", appid=");
        w.append(this.appid);
        w.append(", data=");
        // data is appended through its own toString, unlike the other messages, which print their
        // maps with StringBuilderHelper2.
        w.append(this.data);
        w.append(", resCode=");
        return StringKeys.appendLongAndChar(w, this.resCode, '}');
    }

    public final int uri() {
        return 2310281;
    }

    @SneakyThrows
    public final void unmarshall(ByteBuffer byteBuffer) {
        try {
            this.uid = byteBuffer.getInt();
            this.gid = byteBuffer.getLong();
            this.owner = byteBuffer.getInt();
            this.type = byteBuffer.getInt();
            this.seqId = byteBuffer.getInt();
            this.appid = byteBuffer.getInt();
            // The map sits between appid and resCode, so where resCode is read from depends on how
            // many bytes ProtoCodec consumes for the map.
            ProtoCodec.unmarshallMap(byteBuffer, this.data, String.class, String.class);
            this.resCode = byteBuffer.getInt();
        } catch (BufferUnderflowException e) {
            // An underflow anywhere is rethrown as InvalidProtocolData. This includes a payload
            // that ends right after the map without resCode, because getInt then has no bytes to
            // read.
            throw new InvalidProtocolData(e);
        }
    }
}
