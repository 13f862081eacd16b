/*
 * Decodes the reply under URI 934685, whose wire order differs from the field declarations. It
 * holds four ints (seqId, resCode, fortuneId, changeFortune), the firstPageUids and matchUids Int
 * lists, the dispatchId and cursor strings, the userInfo map from Int to MapStrStr, the ext map,
 * then the scene string and the ResItem list. The last two may be absent, so unmarshall reads each
 * only while bytes remain, whereas marshall and size always include them. Results leave through
 * getters that return the backing collections.
 */
package sg.dalvadex.live.home.tab.home.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.LinkedHashMap

import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_GetFortuneInfoRes : IProtocol {
    companion object {
        private const val URI = 934685
    }
    private var resCode: Int = 0
    private var seqId: Int = 0
    private var cursor: String = ""
    private var userInfo = LinkedHashMap<Int, MapStrStr>()
    private var firstPageUids = ArrayList<Int>()
    private var fortuneId: Int = 0
    private var dispatchId: String = ""
    private var ext = LinkedHashMap<String, String>()
    private var changeFortune: Int = 0

    private var matchUids = ArrayList<Int>()
    private var scene: String = ""
    /**
     * Each entry decodes through ResItem; the list keeps its prior contents, empty for a fresh
     * object, when the message stops before it.
     */
    private var itemList = ArrayList<ResItem>()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(resCode)
        out.putInt(fortuneId)
        out.putInt(changeFortune)
        ProtoCodec.writeList(out, firstPageUids, Int::class.javaObjectType)
        ProtoCodec.writeList(out, matchUids, Int::class.javaObjectType)
        ProtoCodec.writeString(out, dispatchId)
        ProtoCodec.writeString(out, cursor)
        ProtoCodec.writeMap(out, userInfo, MapStrStr::class.java)
        ProtoCodec.writeMap(out, ext, String::class.java)
        ProtoCodec.writeString(out, scene)
        ProtoCodec.writeList(out, itemList, ResItem::class.java)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seq: Int) {
        this.seqId = seq
    }

    /**
     * The four fixed ints make 16 bytes, and everything after them is ProtoCodec-sized. Because
     * scene and itemList are always counted, size() can exceed the length of a short message that
     * omitted them.
     */
    override fun size(): Int {
        var size = 0
        size += 4
        size += 4
        size += 4
        size += 4
        size += ProtoCodec.listSize(firstPageUids)
        size += ProtoCodec.listSize(matchUids)
        size += ProtoCodec.stringSize(dispatchId)
        size += ProtoCodec.stringSize(cursor)
        size += ProtoCodec.mapSize(userInfo)
        size += ProtoCodec.mapSize(ext)
        size += ProtoCodec.stringSize(scene)
        size += ProtoCodec.listSize(itemList)
        return size
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(" PCS_GetFortuneInfoRes{")
        sb.append("seqId=").append(seqId)
        sb.append(",resCode=").append(resCode)
        sb.append(",fortuneId=").append(fortuneId)
        sb.append(",changeFortune=").append(changeFortune)
        sb.append(",firstPageUids=").append(firstPageUids)
        sb.append(",matchUids=").append(matchUids)
        sb.append(",dispatchId=").append(dispatchId)
        sb.append(",cursor=").append(cursor)
        sb.append(",userInfo=").append(userInfo)
        sb.append(",ext=").append(ext)
        sb.append(",scene=").append(scene)
        sb.append(",itemList=").append(itemList)
        sb.append("}")
        return sb.toString()
    }

    /**
     * The first 16 bytes must be present. With, say, 10 bytes left, the third getInt throws
     * BufferUnderflowException and the call fails as InvalidProtocolData, with seqId and resCode
     * already set.
     */
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            resCode = inByteBuffer.getInt()
            fortuneId = inByteBuffer.getInt()
            changeFortune = inByteBuffer.getInt()
            ProtoCodec.readList(inByteBuffer, firstPageUids, Int::class.javaObjectType)
            ProtoCodec.readList(inByteBuffer, matchUids, Int::class.javaObjectType)
            dispatchId = ProtoCodec.readString(inByteBuffer)
            cursor = ProtoCodec.readString(inByteBuffer)
            // Each Int key maps to a MapStrStr decoded in place; keys are boxed Integers, hence
            // javaObjectType.
            ProtoCodec.readMap(inByteBuffer, userInfo, Int::class.javaObjectType, MapStrStr::class.java)
            ProtoCodec.readMap(inByteBuffer, ext, String::class.java, String::class.java)

            // trailing fields may be absent in shorter messages
            if(inByteBuffer.hasRemaining()) {
                scene = ProtoCodec.readString(inByteBuffer)
            }
            // Checked again after scene, so a message that ends right after scene keeps itemList
            // as it was.
            if(inByteBuffer.hasRemaining()) {
                ProtoCodec.readList(inByteBuffer, itemList, ResItem::class.java)
            }
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return URI
    }

    fun getResCode(): Int {
        return resCode
    }

    /**
     * Getters return the live lists and maps typed read-only, without copying them.
     */
    fun getFirstPageUids(): List<Int> {
        return firstPageUids
    }

    fun getFortuneId(): Int {
        return fortuneId
    }

    fun getDispatchId(): String {
        return dispatchId
    }

    fun getCursor(): String {
        return cursor
    }

    fun getChangeFortune(): Int {
        return changeFortune
    }

    fun getItemList(): List<ResItem> {
        return itemList
    }

    fun getMatchUids(): List<Int> {
        return matchUids
    }

    fun getScene(): String {
        return scene
    }

    fun getUserInfo(): Map<Int, MapStrStr> {
        return userInfo
    }
}
