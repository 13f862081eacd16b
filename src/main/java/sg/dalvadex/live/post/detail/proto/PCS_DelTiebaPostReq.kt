/*
 * Encodes and decodes a request to delete one post as a fixed 32-byte message. Callers set the
 * post id and target uid through setters. marshall writes seqId and operateFrom, then tiebaId and
 * postId as longs, then toUid and noPush as ints, and unmarshall reads the same order.
 */
package sg.dalvadex.live.post.detail.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_DelTiebaPostReq : IProtocol {
    /**
     * noPush and tiebaId have no setter, so a locally built request sends 0 for both unless
     * unmarshall has filled them.
     */
    private var noPush: Int = 0
    private var operateFrom: Int = 0
    private var postId: Long = 0
    private var seqId: Int = 0
    private var tiebaId: Long = 0
    private var toUid = 0
    fun setPostId(postId: Long) {
        this.postId = postId
    }

    fun setToUid(toUid: Int) {
        this.toUid = toUid
    }

    /**
     * The field order here must match unmarshall exactly, since neither side carries field tags.
     */
    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(operateFrom)
        out.putLong(tiebaId)
        out.putLong(postId)
        out.putInt(toUid)
        out.putInt(noPush)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seq: Int) {
        seqId = seq
    }

    override fun size(): Int {
        // 4 (seqId) + 4 (operateFrom) + 8 (tiebaId) + 8 (postId) + 4 (toUid) + 4 (noPush) = 32.
        return 32
    }

    override fun toString(): String {
        return (" PCS_DelTiebaPostReq{" + "seqId=" + seqId + ",operateFrom=" + operateFrom + ",tiebaId=" + tiebaId + ",postId=" + postId + ",toUid=" + toUid + ",noPush=" + noPush + "}")
    }

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            operateFrom = inByteBuffer.getInt()
            tiebaId = inByteBuffer.getLong()
            postId = inByteBuffer.getLong()
            toUid = inByteBuffer.getInt()
            noPush = inByteBuffer.getInt()
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return 322589
    }

    /**
     * Puts operateFrom back to 0, its initial value.
     */
    fun resetOperateFrom() {
        this.operateFrom = 0
    }

    companion object {
        private val URI = 322589
    }
}
