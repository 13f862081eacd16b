/*
 * Encodes a paged request under URI 934429 with eight fields written in this order: seqId,
 * fetchCnt, the cursor string, the userKeys string list, a nested RecContext, the existUids Int
 * list, the ext map and the showList map from strings to ActionList. cursor, userKeys, ext and
 * showList are public, so callers fill them in place, while fetchCnt, recContext and existUids
 * change only through their methods. size() must add the same pieces as marshall, and unmarshall
 * reads them back in that order, so inserting a field means touching all three.
 */
package sg.dalvadex.live.home.tab.home.proto

import com.yy.sdk.protocol.videocommunity.RecContext

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.LinkedHashMap

import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_GetFortuneInfoReq : IProtocol {
    companion object {
        private const val URI = 934429
    }
    private var seqId: Int = 0
    private var fetchCnt: Int = 0
    var cursor: String = ""
    var userKeys = ArrayList<String>()
    /**
     * Starts as a fresh RecContext, so marshall and size have a context to write even when
     * setRecContext is never called; setRecContext swaps in the caller's object, which is then
     * written as is.
     */
    private var recContext: RecContext = RecContext()
    private var existUids = ArrayList<Int>()
    val ext = LinkedHashMap<String, String>()
    /**
     * Each value is a whole ActionList, so its item list and reserve map are nested inside this
     * map's encoding.
     */
    val showList = LinkedHashMap<String, ActionList>()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(fetchCnt)
        ProtoCodec.writeString(out, cursor)
        ProtoCodec.writeList(out, userKeys, String::class.java)
        recContext.marshall(out)
        ProtoCodec.writeList(out, existUids, Int::class.javaObjectType)
        ProtoCodec.writeMap(out, ext, String::class.java)
        ProtoCodec.writeMap(out, showList, ActionList::class.java)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seq: Int) {
        this.seqId = seq
    }

    override fun size(): Int {
        var size = 0
        size += 4
        size += 4
        size += ProtoCodec.stringSize(cursor)
        size += ProtoCodec.listSize(userKeys)
        size += recContext.size()
        size += ProtoCodec.listSize(existUids)
        size += ProtoCodec.mapSize(ext)
        size += ProtoCodec.mapSize(showList)
        return size
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(" PCS_GetFortuneInfoReq{")
        sb.append("seqId=").append(seqId)
        sb.append(",fetchCnt=").append(fetchCnt)
        sb.append(",cursor=").append(cursor)
        sb.append(",userKeys=").append(userKeys)
        sb.append(",recContext=").append(recContext)
        sb.append(",existUids=").append(existUids)
        sb.append(",ext=").append(ext)
        sb.append(",showList=").append(showList)
        sb.append("}")
        return sb.toString()
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            fetchCnt = inByteBuffer.getInt()
            cursor = ProtoCodec.readString(inByteBuffer)
            ProtoCodec.readList(inByteBuffer, userKeys, String::class.java)
            recContext.unmarshall(inByteBuffer)
            ProtoCodec.readList(inByteBuffer, existUids, Int::class.javaObjectType)
            ProtoCodec.readMap(inByteBuffer, ext, String::class.java, String::class.java)
            ProtoCodec.readMap(inByteBuffer, showList, String::class.java, ActionList::class.java)

        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return URI
    }

    /**
     * Stores the caller's list itself, not a copy, so edits to it before marshall change what is
     * sent.
     */
    fun setExistUids(existUids: ArrayList<Int>) {
        this.existUids = existUids
    }

    /**
     * fetchCnt is 0 until this runs; afterwards marshall writes 20 as the second int.
     */
    fun resetFetchCnt() {
        this.fetchCnt = 20
    }

    fun setRecContext(recContext: RecContext) {
        this.recContext = recContext
    }

    fun setSeqId(seqId: Int) {
        this.seqId = seqId
    }

}
