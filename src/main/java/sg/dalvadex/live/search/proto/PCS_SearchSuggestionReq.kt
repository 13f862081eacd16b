/*
 * Builds the request for search suggestions and encodes it in the same order as the other search
 * requests. appId, seqId, start and count go out as 4-byte ints, followed by the query string and
 * a reserve map. unmarshall reads that order back, and size() gives the 16 fixed bytes plus the
 * encoded string and map, so all three must change together. seqId is set only through setSeq or
 * by decoding.
 */
package sg.dalvadex.live.search.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

/**
 *     请求搜索建议词。
 *
 *     <list>appId<pri_item>{appId, seqId, {start, count, query}}
 */
class PCS_SearchSuggestionReq : IProtocol {

    private var appId: Int = 0
    private var seqId: Int = 0
    private var start: Int = 0
    private var count: Int = 0
    private var query: String = ""
    private var reserve: MutableMap<String, String> =
        LinkedHashMap()

    fun setStart(start:Int){
        this.start = start
    }

    fun setDefaultAppId(){
        // The same fixed app id that the other search requests here write.
        this.appId = 126
    }

    fun setDefaultCount(count: Int){
        // Each request asks for 40 suggestions.
        this.count = 40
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

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(this.appId)
        out.putInt(this.seqId)
        out.putInt(this.start)
        out.putInt(this.count)
        // The query follows the 16 fixed bytes, so its encoded length decides where the reserve
        // map begins.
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
        // The four ints give 4 × 4 = 16; the rest depends on the query's encoded length and on the
        // map.
        return (16 +
                ProtoCodec.calcStringSize(this.query)
                + ProtoCodec.calcMapSize(this.reserve))
    }

    fun setQuery(query: String) {
        this.query = query
    }

    override fun toString(): String {
        val sb = StringBuilder(" PCS_SearchSuggestionReq{")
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
        private const val URI = 923120
    }
}
