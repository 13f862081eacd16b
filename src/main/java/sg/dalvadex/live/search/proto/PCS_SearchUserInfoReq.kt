/*
 * Builds a user search request and lays it out as appId, seqId, searchKey, start, count, extInfo
 * and the reserve map. Callers set searchKey and start directly. count changes only through
 * setCount or unmarshall, and appId only through resetAppId or unmarshall. extInfo and reserve
 * keep their initial values unless unmarshall fills them. size, marshall and unmarshall follow the
 * same field order.
 */
package sg.dalvadex.live.search.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_SearchUserInfoReq : IProtocol {
    private var appId = 0
    private var seqId = 0
    var searchKey = ""
    var start = 0
    private var count = 0
    private var extInfo = ""
    private var reserve = LinkedHashMap<String, String>()

    override fun toString(): String {
        return " PCS_SearchUserInfoReq{" + "appId=" + appId +
                ",seqId=" + seqId +
                ",searchKey=" + searchKey +
                ",start=" + start +
                ",count=" + count +
                ",extInfo=" + extInfo +
                ",reserve=" + reserve +
                "}"
    }

    // The page size is always 20; the argument is ignored.
    fun setCount(count: Int) {
        this.count = 20
    }

    /**
     * Overwrites appId with the fixed value 126, whatever was set or decoded before.
     */
    fun resetAppId() {
        this.appId = 126
    }

    override fun uri(): Int {
        return URI
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seq: Int) {
        this.seqId = seq
    }

    override fun size(): Int {
        var size = 0
        // appId and seqId, then searchKey as sized by ProtoCodec.
        size += 4 + 4 + ProtoCodec.calcStringSize(searchKey)
        // start and count, then extInfo, matching the marshall order.
        size += 4 + 4 + ProtoCodec.calcStringSize(extInfo)
        size += ProtoCodec.calcMapSize(reserve)
        return size
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(appId)
        out.putInt(seqId)
        ProtoCodec.marshallString(out, searchKey)
        out.putInt(start)
        out.putInt(count)
        ProtoCodec.marshallString(out, extInfo)
        ProtoCodec.marshallMap(out, reserve, String::class.java)
        return out
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            appId = inByteBuffer.getInt()
            seqId = inByteBuffer.getInt()
            searchKey = ProtoCodec.unmarshallString(inByteBuffer)
            start = inByteBuffer.getInt()
            count = inByteBuffer.getInt()
            extInfo = ProtoCodec.unmarshallString(inByteBuffer)
            ProtoCodec.unmarshallMap(inByteBuffer, reserve, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            // Truncated input becomes InvalidProtocolData, and fields already read keep their new
            // values.
            throw InvalidProtocolData(e)
        }
    }

    companion object {
        private const val URI = 140829
    }
}
