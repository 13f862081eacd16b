/*
 * Builds and parses a request for several posts by their ids. Callers pass the ids through
 * setPostList and may add keys to the lists from getPostKeys and getUserKeys. marshall writes
 * seqId and operateFrom as ints, followed by the post-id list, the two key lists and the ext map.
 * unmarshall reads them back in the same order, and size() sums 8 fixed bytes plus the encoded
 * collections.
 */
package sg.dalvadex.live.post.detail.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_BatchGetTiebaPostByPostIdReq : IProtocol {
    private var operateFrom: Int = 0
    private var seqId: Int = 0
    /**
     * A var, unlike the key lists, because setPostList replaces it outright.
     */
    private var postList: MutableList<Long> = mutableListOf()
    private val postKeys = mutableListOf<Short>()
    private val userKeys = mutableListOf<String>()
    private var ext = mutableMapOf<String, String>()
    /**
     * Stores the caller's list itself, not a copy. Later changes the caller makes to that list
     * alter what marshall writes, and unmarshall decodes into it.
     */
    fun setPostList(postList: ArrayList<Long>) {
        this.postList = postList
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(operateFrom)
        // Long ids go through the java.lang.Long class, so each element is encoded as the boxed
        // type ProtoCodec is given.
        ProtoCodec.marshallList(out, postList, java.lang.Long::class.java)
        ProtoCodec.marshallList(out, postKeys, java.lang.Short::class.java)
        ProtoCodec.marshallList(out, userKeys, String::class.java)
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
        // 8 covers seqId 4 + operateFrom 4; every other part comes from the codec size helpers.
        return 8 + ProtoCodec.listSize(postList) + ProtoCodec.listSize(postKeys) + ProtoCodec.listSize(userKeys) + ProtoCodec.mapSize(ext)
    }

    override fun toString(): String {
        return (" PCS_BatchGetTiebaPostByPostIdReq{" + "seqId=" + seqId + ",operateFrom=" + operateFrom + ",postList=" + postList + ",postKeys=" + postKeys + ",userKeys=" + userKeys + ",ext=" + ext + "}")
    }

    /**
     * Sets the same value as OPERATION_FROM_CLIENT. No method shown here assigns
     * OPERATION_FROM_WEB.
     */
    fun resetOperateFrom() {
        this.operateFrom = 0
    }

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        // On underflow, the fields and lists read before the failure stay changed, and the failure
        // is rethrown as InvalidProtocolData.
        try {
            seqId = inByteBuffer.getInt()
            operateFrom = inByteBuffer.getInt()
            ProtoCodec.unmarshallList(inByteBuffer, postList, java.lang.Long::class.java)
            ProtoCodec.unmarshallList(inByteBuffer, postKeys, java.lang.Short::class.java)
            ProtoCodec.unmarshallList(inByteBuffer, userKeys, String::class.java)
            ProtoCodec.unmarshallMap(inByteBuffer, ext, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return 324125
    }

    fun getUserKeys(): MutableList<String> {
        return userKeys
    }

    fun getPostKeys(): MutableList<Short> {
        return postKeys
    }

    companion object {
        private val URI = 324125
        const val OPERATION_FROM_CLIENT = 0
        const val OPERATION_FROM_WEB = 1
    }
}
