/*
 * Request message for fetching a batch of posts, identified by URI 323613. marshall writes four
 * ints, then the cursor, a Short key list, a String key list and a String map, and unmarshall
 * reads them back in the same order. Callers set the uid, count and cursor through setters and
 * fill postKeys and userKeys through the lists returned by the getters. tabType can only be reset
 * to 0 from outside.
 */
package sg.dalvadex.live.post.list.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_BatchGetTiebaPostReq : IProtocol {
    private var seqId = 0
    private var uid = 0
    private var tabType = 0
    private var count = 0
    private var cursor = ""
    private var postKeys: MutableList<Short> = mutableListOf()
    private var userKeys: MutableList<String> = mutableListOf()
    private var ext:MutableMap<String, String> = mutableMapOf()

    companion object {
        private const val URI = 323613
    }

    /**
     * Callers can pass a cursor string to move through the batches.
     */
    fun setCursor(value: String) {
        cursor = value
    }

    /**
     * 0 is the only value the shown setters can give tabType.
     */
    fun resetTabType() {
        tabType = 0
    }

    fun setUid(uid: Int) {
        this.uid = uid
    }

    /**
     * Field order here must match unmarshall and the fixed part counted in size(), or the receiver
     * reads fields at the wrong offsets.
     */
    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(uid)
        out.putInt(tabType)
        out.putInt(count)
        ProtoCodec.marshallString(out, cursor)
        ProtoCodec.marshallList(out, postKeys, Short::class.javaObjectType)
        ProtoCodec.marshallList(out, userKeys, String::class.java)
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
        // 16 is the four 4-byte ints seqId, uid, tabType and count; the rest comes from ProtoCodec
        // for the cursor, both lists and ext.
        return 16 + ProtoCodec.calcStringSize(cursor) + ProtoCodec.calcListSize(postKeys)+ProtoCodec.calcListSize(userKeys)+ProtoCodec.calcMapSize(ext)
    }

    override fun toString(): String {
        return " PCS_BatchGetTiebaPostReq{seqId=" + seqId + ",uid=" + uid + ",tabType=" + tabType + ",count=" + count + ",cursor=" + cursor + ",postKeys=" + postKeys + ",userKeys=" + userKeys + ",ext=" + ext + "}"
    }

    fun setCount(count: Int) {
        this.count = count
    }

    /**
     * If the buffer runs short, fields read before that point keep their new values and the error
     * is rethrown as InvalidProtocolData.
     */
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.int
            uid = inByteBuffer.int
            tabType = inByteBuffer.int
            count = inByteBuffer.int
            cursor = ProtoCodec.unmarshallString(inByteBuffer)
            ProtoCodec.unmarshallList(inByteBuffer, postKeys, Short::class.javaObjectType)
            ProtoCodec.unmarshallList(inByteBuffer, userKeys, String::class.java)
            ProtoCodec.unmarshallMap(inByteBuffer, ext, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return URI
    }

    /**
     * Returns the backing list; entries added here are written by the next marshall call.
     */
    fun getUserKeys(): MutableList<String> {
        return userKeys
    }

    fun getPostKeys(): MutableList<Short> {
        return postKeys
    }

}
