/*
 * Response message for a batch of posts, identified by URI 323869. Its fields are seqId, tabType,
 * resCode, cursor, uid, a list of MapUintInfo posts, a map from Int to MapStrInfo user info, and a
 * String map. marshall and unmarshall keep that same order. Callers read resCode, cursor, postList
 * and userInfos through the getters after decoding.
 */
package sg.dalvadex.live.post.list.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_BatchGetTiebaPostRes : IProtocol {
    private var seqId = 0
    private var tabType = 0
    private var resCode = 0
    private var cursor = ""
    private var uid = 0
    /**
     * Each element is a Short-to-String map for one post.
     */
    private var postList: MutableList<MapUintInfo> = mutableListOf()
    /**
     * Keys are Int and values are per-user String maps.
     */
    private var userInfos: MutableMap<Int, MapStrInfo> = mutableMapOf()
    private var ext: MutableMap<String, String> = mutableMapOf()

    companion object {
        private const val URI = 323869
    }

    fun getUserInfos(): MutableMap<Int, MapStrInfo> {
        return userInfos
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(tabType)
        out.putInt(resCode)
        ProtoCodec.marshallString(out, cursor)
        // uid is written after the cursor, unlike in PCS_BatchGetTiebaPostReq, so both sides must
        // keep this order.
        out.putInt(uid)
        ProtoCodec.marshallList(out, postList, MapUintInfo::class.java)
        ProtoCodec.marshallMap(out, userInfos, MapStrInfo::class.java)
        ProtoCodec.marshallMap(out, ext, String::class.java)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun size(): Int {
        // 16 is the four 4-byte ints seqId, tabType, resCode and uid, even though uid sits after
        // the variable-length cursor on the wire.
        return 16 + ProtoCodec.calcStringSize(cursor) + ProtoCodec.calcListSize(postList)+ProtoCodec.calcMapSize(userInfos)+ProtoCodec.calcMapSize(ext)
    }

    override fun toString(): String {
        return " PCS_BatchGetTiebaPostRes{seqId=" + seqId + ",tabType=" + tabType + ",resCode=" + resCode + ",cursor=" + cursor + ",uid=" + uid + ",postList=" + postList + ",userInfos=" + userInfos + ",ext=" + ext + "}"
    }

    fun getResCode(): Int {
        return resCode
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.int
            tabType = inByteBuffer.int
            resCode = inByteBuffer.int
            cursor = ProtoCodec.unmarshallString(inByteBuffer)
            uid = inByteBuffer.int
            // ProtoCodec is given MapUintInfo as the element class, and each element decodes
            // itself through its own unmarshall.
            ProtoCodec.unmarshallList(inByteBuffer, postList, MapUintInfo::class.java)
            // Keys are read as boxed java.lang.Integer; any underflow here or in a nested map
            // becomes InvalidProtocolData below.
            ProtoCodec.unmarshallMap(inByteBuffer, userInfos, Int::class.javaObjectType, MapStrInfo::class.java)
            ProtoCodec.unmarshallMap(inByteBuffer, ext, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return URI
    }

    fun getPostList(): MutableList<MapUintInfo> {
        return postList
    }

    /**
     * Returns the cursor exactly as decoded from the buffer.
     */
    fun getCursor(): String {
        return cursor
    }

}
