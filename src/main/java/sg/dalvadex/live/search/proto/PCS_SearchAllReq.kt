/*
 * Builds the request for an all-category search. It encodes appId, seqId, start and count as four
 * 4-byte ints, followed by the query string and a reserve map, in that order. unmarshall reads the
 * same fields back in the same order. size() adds the 16 fixed bytes to the encoded string and map
 * sizes so that a buffer can be allocated before marshall. seq() and setSeq() expose seqId through
 * IProtocol.
 */
package sg.dalvadex.live.search.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

/**
 *     请求搜索全量（房间、人）等信息。
 *
 *     int	appId
 *     int	seqId
 *     int	start	起始位置
 *     int	count	数量
 *     string	query	关键字
 *     Map<string, string>	reserve	保留
 */
class PCS_SearchAllReq : IProtocol {

    private var appId: Int = 0
    private var seqId: Int = 0
    private var start: Int = 0
    private var count: Int = 0
    private var query: String = ""
    /**
     * No method in this class adds entries, so unless unmarshall filled it, this encodes as an
     * empty map.
     */
    private var reserve: MutableMap<String, String> =
        LinkedHashMap()

    fun resetStart(start:Int){
        this.start = 0
    }

    fun setDefaultAppId(){
        // Writes a fixed app id; until this is called the field stays 0.
        this.appId = 126
    }

    override fun toString(): String {
        val sb = StringBuilder(" PCS_SearchAllReq{")
        sb.append("appId=").append(appId)
        sb.append(",seqId=").append(seqId)
        sb.append(",start=").append(start)
        sb.append(",count=").append(count)
        sb.append(",query=").append(query)
        sb.append(",reserve=").append(reserve)
        sb.append("}")
        return sb.toString()
    }

    override fun seq(): Int {
        return this.seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    fun setQuery(query: String) {
        this.query = query
    }

    override fun uri(): Int {
        return URI
    }

    /**
     * The bytes carry no field tags, so this order must mirror unmarshall exactly.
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
        // 16 covers appId, seqId, start and count at 4 bytes each; the query and reserve sizes are
        // added on top.
        return (16 +
                ProtoCodec.calcStringSize(this.query)
                + ProtoCodec.calcMapSize(this.reserve))
    }

    companion object {
        private const val URI = 1520
    }
}
