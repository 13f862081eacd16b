/*
 * Builds the request for a room-only search, with the same layout as the all-category request. It
 * encodes appId, seqId, start and count as 4-byte ints, then the query string and a reserve map.
 * start is the offset of the first room wanted, and PCS_SearchRoomRes reports a nextStart that
 * fits this field. marshall, unmarshall and size() all follow one field order and must change
 * together.
 */
package sg.dalvadex.live.search.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

/**
 *     搜房间请求。
 *
 *     query：查询的关键字
 *     count：一次查询返回的数据条数
 *     start：查询的起始位置
 */
class PCS_SearchRoomReq : IProtocol {

    private var appId: Int = 0
    private var seqId: Int = 0
    private var start: Int = 0
    private var count: Int = 0
    private var query: String = ""
    private var reserve: MutableMap<String, String> =
        LinkedHashMap()

    fun setStart(start:Int){
        // Offset of the first room to return; 0 starts from the top of the results.
        this.start = start
    }

    fun setDefaultAppId(){
        this.appId = 126
    }

    fun setDefaultCount(count: Int){
        // Each request asks for 20 rooms.
        this.count = 20
    }



    override fun seq(): Int {
        return this.seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun uri(): Int {
        return URI
    }

    /**
     * Same byte order as unmarshall; changing one without the other breaks decoding.
     */
    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(this.appId)
        out.putInt(this.seqId)
        out.putInt(this.start)
        out.putInt(this.count)
        ProtoCodec.marshallString(out, this.query)
        ProtoCodec.marshallMap(out, this.reserve,String::class.java)
        return out
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            this.appId = inByteBuffer.getInt()
            this.seqId = inByteBuffer.getInt()
            this.start = inByteBuffer.getInt()
            this.count = inByteBuffer.getInt()
            this.query = ProtoCodec.unmarshallString(inByteBuffer)
            ProtoCodec.unmarshallMap(inByteBuffer, this.reserve,String::class.java,String::class.java)
        } catch (e: BufferUnderflowException) {
            throw  InvalidProtocolData(e)
        }

    }

    override fun size(): Int {
        // Four ints at 4 bytes each give 16, to which the encoded query and reserve sizes are
        // added.
        return (16 +
                ProtoCodec.calcStringSize(this.query)
                + ProtoCodec.calcMapSize(this.reserve))
    }

    fun setQuery(query: String) {
        this.query = query
    }

    override fun toString(): String {
        val sb = StringBuilder(" PCS_SearchRoomReq{")
        sb.append("appId=").append(appId)
        sb.append(",seqId=").append(seqId)
        sb.append(",start=").append(start)
        sb.append(",count=").append(count)
        sb.append(",query=").append(query)
        sb.append(",reserve=").append(reserve)
        sb.append("}")
        return sb.toString()
    }

    companion object {
        private const val URI = 496
    }
}
