/*
 * Holds the server's reply to the batch comment request: a result code, the comments as
 * MapUintInfo entries, user info keyed by an Int id, and a cursor. unmarshall fills the fields in
 * wire order, and the getters then expose the result code, the cursor, the comment list and the
 * user map. marshall and size() mirror the same order, so the class can also encode the reply. The
 * layout differs from the request's: there is no count, resCode follows sortType, and the cursor
 * comes after the collections.
 */
package sg.dalvadex.live.post.detail.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData
import sg.dalvadex.live.post.list.proto.MapStrInfo
import sg.dalvadex.live.post.list.proto.MapUintInfo

class PCS_BatchGetTiebaCommentRes : IProtocol {
    private var postId: Long = 0
    private var resCode = 0
    private var seqId = 0
    private var sortType = 0
    private var tabType = 0
    private val commentList = mutableListOf<MapUintInfo>()
    /**
     * Keys are Int here, and unmarshall decodes them with the java.lang.Integer class so that the
     * boxed key type matches the map.
     */
    private val userInfos = mutableMapOf<Int, MapStrInfo>()
    private var cursor = ""
    private var ext = mutableMapOf<String, String>()

    fun getUserInfos(): MutableMap<Int, MapStrInfo> {
        return userInfos
    }

    /**
     * The order is seqId, postId, tabType, sortType, resCode, commentList, userInfos, cursor, ext.
     * unmarshall reads the same sequence, so the two must change together.
     */
    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putLong(postId)
        out.putInt(tabType)
        out.putInt(sortType)
        out.putInt(resCode)
        ProtoCodec.marshallList(out, commentList, MapUintInfo::class.java)
        ProtoCodec.marshallMap(out, userInfos, MapStrInfo::class.java)
        ProtoCodec.marshallString(out, cursor)
        ProtoCodec.marshallMap(out, ext, String::class.java)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seq: Int) {
        seqId = seq
    }

    override fun size(): Int {
        // 24 fixed bytes: seqId 4 + postId 8 + tabType 4 + sortType 4 + resCode 4. The list, the
        // two maps and the cursor add their own encoded sizes.
        return 24 + ProtoCodec.listSize(commentList) + ProtoCodec.mapSize(userInfos) + ProtoCodec.stringSize(cursor) + ProtoCodec.mapSize(ext)
    }

    override fun toString(): String {
        return (" PCS_BatchGetTiebaCommentRes{" + "seqId=" + seqId + ",postId=" + postId + ",tabType=" + tabType + ",sortType=" + sortType + ",resCode=" + resCode + ",commentList=" + commentList + ",userInfos=" + userInfos + ",cursor=" + cursor + ",ext=" + ext + "}")
    }

    /**
     * Stays 0 until unmarshall has read a reply.
     */
    fun getResCode(): Int {
        return resCode
    }

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        // A short buffer ends decoding partway, so earlier fields hold the reply's values while
        // later ones keep their previous contents. The caller sees only InvalidProtocolData.
        try {
            seqId = inByteBuffer.getInt()
            postId = inByteBuffer.getLong()
            tabType = inByteBuffer.getInt()
            sortType = inByteBuffer.getInt()
            resCode = inByteBuffer.getInt()
            // commentList and userInfos are passed to ProtoCodec rather than reassigned, so
            // decoding into a reused instance starts from whatever those collections already hold.
            ProtoCodec.unmarshallList(inByteBuffer, commentList, MapUintInfo::class.java)
            ProtoCodec.unmarshallMap(inByteBuffer, userInfos, java.lang.Integer::class.java, MapStrInfo::class.java)
            cursor = ProtoCodec.unmarshallString(inByteBuffer)
            ProtoCodec.unmarshallMap(inByteBuffer, ext, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return 324893
    }

    /**
     * Returns the empty string until unmarshall has set the cursor from the wire.
     */
    fun getCursor(): String {
        return cursor
    }

    fun getCommentList(): MutableList<MapUintInfo> {
        return commentList
    }

    companion object {
        private val URI = 324893
    }
}
