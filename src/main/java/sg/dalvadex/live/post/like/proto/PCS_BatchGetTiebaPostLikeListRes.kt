/*
 * Response message that decodes a ByteBuffer into a sequence id, a result code, a list of Long
 * post ids and a string cursor. It also has a matching marshall and size, so it can be encoded as
 * well. Fields are read in the order seqId, resCode, postList, cursor, and an underflow becomes
 * InvalidProtocolData. Callers then read the decoded values through the getters.
 */
package sg.dalvadex.live.post.like.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

public class PCS_BatchGetTiebaPostLikeListRes : IProtocol {
    private var seqId: Int
    private var resCode: Int
    private var postList: MutableList<Long>
    private var cursor: String = ""
    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seq: Int) {
        seqId = seq
    }

    override fun uri(): Int {
        return URI
    }

    override fun size(): Int {
        return (4 + 4 + ProtoCodec.collectionSize(postList)
                + ProtoCodec.stringSize(cursor))
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(resCode)
        ProtoCodec.marshallCollection(out, postList, Long::class.javaObjectType)
        ProtoCodec.marshallString(out, cursor)
        return out
    }

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            resCode = inByteBuffer.getInt()
            // Decodes into the list object created in init instead of assigning a new one, so
            // getPostList always hands out that same list instance.
            ProtoCodec.unmarshallCollection(inByteBuffer, postList, Long::class.javaObjectType)
            cursor = ProtoCodec.unmarshallString(inByteBuffer)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun toString(): String {
        return " PCS_BatchGetTiebaPostLikeListRes" + "{seqId=" + seqId + ",resCode=" + resCode + ",postList=" + postList + ",cursor=" + cursor + "}"
    }

    fun getResCode(): Int {
        return resCode
    }

    /**
     * Returns the internal mutable list typed as a read-only List, so a later unmarshall on this
     * instance shows up in a list that was already handed out.
     */
    fun getPostList(): List<Long> {
        return postList
    }

    fun getCursor(): String {
        return cursor
    }

    companion object {
        private val URI: Int = 325405
    }

    /**
     * Runs after the property initializers; cursor already starts as an empty string from its
     * declaration, so only the other three fields are set here.
     */
    init {
        seqId = 0
        resCode = 0
        postList = ArrayList()
    }
}
