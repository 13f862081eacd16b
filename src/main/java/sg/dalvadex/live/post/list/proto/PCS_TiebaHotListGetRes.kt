/*
 * Carries the reply to the hot list request: a status, posts, per-user info keyed by Int, a
 * dispatch id, a cursor and extra string pairs. It differs from the follow-list reply in that
 * cursor comes after postList, userInfo and dispatchId, and a dispatchId string is added.
 * marshall, unmarshall and size() must all agree on field order and content.
 */
package sg.dalvadex.live.post.list.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_TiebaHotListGetRes : IProtocol {

    private var resCode = 0
    private var seqId = 0
    private var postList: MutableList<MapIntStr> = ArrayList()
    private var userInfo: MutableMap<Int, MapStrStr> = LinkedHashMap()
    /**
     * dispatchId and cursor both default to empty strings and are written and read back to back,
     * dispatchId first.
     */
    private var dispatchId = ""
    private var cursor = ""
    private var ext: MutableMap<String, String> = LinkedHashMap()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(this.seqId);
        out.putInt(resCode);
        ProtoCodec.marshallList(out, this.postList, MapIntStr::class.java);
        ProtoCodec.marshallMap(out, userInfo, MapStrStr::class.java);
        ProtoCodec.marshallString(out, dispatchId);
        ProtoCodec.marshallString(out, cursor);
        ProtoCodec.marshallMap(out, ext, String::class.java);
        return out;
    }

    override fun seq(): Int {
        return this.seqId;
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId;
    }

    override fun size(): Int {
        // The 8 accounts for seqId and resCode. The strings dispatchId and cursor are each sized
        // by the codec and are not part of the 8.
        return ProtoCodec.calcListSize(postList) + ProtoCodec.calcMapSize(userInfo) + ProtoCodec.calcStringSize(dispatchId) + ProtoCodec.calcStringSize(cursor) + ProtoCodec.calcMapSize(ext) + 8;
    }

    override fun toString(): String {
        return " PCS_TiebaHotListGetRes{seqId=" + this.seqId + ",resCode=" + this.resCode + ",postList=" + this.postList + ",userInfo=" + this.userInfo + ",dispatchId=" + this.dispatchId + ",cursor=" + this.cursor + ",ext=" + this.ext + "}";
    }

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        // Reads mirror marshall field by field, and BufferUnderflowException is wrapped in
        // InvalidProtocolData.
        try {
            this.seqId = inByteBuffer.int;
            this.resCode = inByteBuffer.int;
            ProtoCodec.unmarshallList(inByteBuffer, this.postList, MapIntStr::class.java)
            ProtoCodec.unmarshallMap(
                inByteBuffer,
                userInfo,
                Int::class.javaObjectType, MapStrStr::class.java
            );
            // These two reads must match the marshall order. Because both fields are strings,
            // swapping them would exchange the values without any error.
            this.dispatchId = ProtoCodec.unmarshallString(inByteBuffer);
            this.cursor = ProtoCodec.unmarshallString(inByteBuffer);
            ProtoCodec.unmarshallMap(
                inByteBuffer,
                ext,
                String::class.java, String::class.java
            );
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e);
        }

    }

    /**
     * The URI distinguishes this message from the request (308765) and the follow-list reply
     * (340765).
     */
    override fun uri(): Int {
        return URI;
    }

    companion object {

        private const val URI = 309021;

    }
}
