/*
 * Tag-list query response: it decodes seqId, resCode, version, a RoomTitle list, a RoomTag list
 * and a string map, and can encode them again in the same order. TagListRequester hands resCode,
 * version, titles and tags to TagsPullTask, and extra is not passed along there. On the wire,
 * seqId comes before the result code, the reverse of the request, which puts appId before seqId.
 */
package sg.dalvadex.live.room.prepare.tags.protocol;

import com.yy.sdk.protocol.chatroom.preparepage.model.RoomTag;
import com.yy.sdk.protocol.chatroom.preparepage.model.RoomTitle;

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

public class PCS_QueryTagListRes implements IProtocol {
    public static final int URI = 973085;
    public int resCode;
    public int seqId;
    /**
     * Both lists start empty and are never reassigned, so they are non-null even when a response
     * carries no entries.
     */
    public List<RoomTitle> titles = new ArrayList();
    public List<RoomTag> tags = new ArrayList();
    public Map<String, String> extra = new HashMap();
    /**
     * No default, so version stays null until unmarshall sets it.
     */
    public String version;

    @Override
    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        // The order seqId, resCode, version, titles, tags, extra must match unmarshall exactly.
        byteBuffer.putInt(this.seqId);
        byteBuffer.putInt(this.resCode);
        ProtoCodec.marshallString(byteBuffer, this.version);
        ProtoCodec.marshallCollection(byteBuffer, this.titles, RoomTitle.class);
        ProtoCodec.marshallCollection(byteBuffer, this.tags, RoomTag.class);
        ProtoCodec.marshallMap(byteBuffer, this.extra, String.class);
        return byteBuffer;
    }

    @Override
    public final int seq() {
        return this.seqId;
    }

    @Override
    public final void setSeq(int seqId) {
        this.seqId = seqId;
    }

    @Override
    public final int size() {
        // The 8 is the two 4-byte ints, seqId and resCode, written by putInt.
        return ProtoCodec.calcMapSize(this.extra) + ProtoCodec.calcCollectionSize(this.tags) + ProtoCodec.calcCollectionSize(this.titles) + ProtoCodec.calcStringSize(this.version) + 8;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PCS_QueryTagListRes{seqId=");
        sb.append(this.seqId);
        sb.append(", resCode=");
        sb.append(this.resCode);
        sb.append(", version='");
        sb.append(this.version);
        sb.append("', titles=");
        sb.append(this.titles);
        sb.append(", tags=");
        sb.append(this.tags);
        sb.append(", extra=");
        return StringBuilderHelper2.buildString(sb, this.extra, '}');
    }

    @Override
    public final void unmarshall(ByteBuffer byteBuffer) throws InvalidProtocolData {
        // An underflow from any read, int or ProtoCodec, is rethrown as InvalidProtocolData, so
        // truncated data produces one checked failure type; fields already read keep their values.
        try {
            this.seqId = byteBuffer.getInt();
            this.resCode = byteBuffer.getInt();
            this.version = ProtoCodec.unmarshallString(byteBuffer);
            ProtoCodec.unmarshallCollection(byteBuffer, this.titles, RoomTitle.class);
            ProtoCodec.unmarshallCollection(byteBuffer, this.tags, RoomTag.class);
            ProtoCodec.unmarshallMap(byteBuffer, this.extra, String.class, String.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int uri() {
        return URI;
    }
}
