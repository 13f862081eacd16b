/*
 * Request message for a followed list, identified by URI 340509. marshall writes seqId, then the
 * cursor, count, a Short key list, a String key list and a String map, and unmarshall reads them
 * in the same order. Apart from unmarshall, setSeq is the only way the shown code changes a field.
 * So a freshly built request marshalls an empty cursor, a count of 0 and empty collections.
 */
package sg.dalvadex.live.post.list.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_TiebaFollowGetListReq : IProtocol {
    private var seqId = 0
    private var cursor: String = ""
    private var count = 0
    private var postKeys: MutableList<Short> = mutableListOf()
    private var userKeys: MutableList<String> = mutableListOf()
    private var ext: MutableMap<String, String> = mutableMapOf()

    companion object {
        private const val URI = 340509
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        ProtoCodec.marshallString(out, cursor)
        // count comes after the cursor here, unlike in PCS_BatchGetTiebaPostReq, where the ints
        // come first.
        out.putInt(count)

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
        // 8 is the two 4-byte ints seqId and count; ProtoCodec sizes the cursor, both lists and
        // ext.
        return 8 + ProtoCodec.calcStringSize(cursor) + ProtoCodec.calcListSize(postKeys)+ProtoCodec.calcListSize(userKeys)+ProtoCodec.calcMapSize(ext)
    }

    override fun toString(): String {
        return " PCS_TiebaFollowGetListReq{seqId=" + seqId + ",cursor=" + cursor + ",count=" + count + ",postKeys=" + postKeys + ",userKeys=" + userKeys + ",ext=" + ext + "}"
    }

    /**
     * Reads fields in marshall's order; a short buffer is rethrown as InvalidProtocolData after
     * the fields already read have been assigned.
     */
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.int
            cursor = ProtoCodec.unmarshallString(inByteBuffer)
            count = inByteBuffer.int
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

}
