/*
 * Builds the request sent under URI 935453 as a 4-byte seqId, the lan string and then the ext
 * string map, in that order for marshall, size and unmarshall. Callers set seqId and lan before
 * marshalling. ext has no accessor here, so it goes out as whatever the map holds, which is empty
 * for a fresh object.
 */
package sg.dalvadex.live.home.tab.home.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.util.LinkedHashMap

import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_GetFortuneConfigReq : IProtocol {
    companion object {
        private const val URI = 935453
    }
    private var seqId: Int = 0
    private var lan: String = ""
    private var ext = LinkedHashMap<String, String>()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        ProtoCodec.writeString(out, lan)
        ProtoCodec.writeMap(out, ext, String::class.java)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    /**
     * setSeq and setSeqId both write seqId, so the value from whichever runs last is the one
     * marshalled.
     */
    override fun setSeq(seq: Int) {
        this.seqId = seq
    }

    /**
     * Adds 4 for seqId to the ProtoCodec sizes of lan and ext, mirroring marshall's order.
     */
    override fun size(): Int {
        var size = 0
        size += 4
        size += ProtoCodec.stringSize(lan)
        size += ProtoCodec.mapSize(ext)
        return size
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(" PCS_GetFortuneConfigReq{")
        sb.append("seqId=").append(seqId)
        sb.append(",lan=").append(lan)
        sb.append(",ext=").append(ext)
        sb.append("}")
        return sb.toString()
    }

    /**
     * A BufferUnderflowException from any of the three reads is rethrown as InvalidProtocolData.
     */
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            lan = ProtoCodec.readString(inByteBuffer)
            ProtoCodec.readMap(inByteBuffer, ext, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return URI
    }

    fun setSeqId(seqId: Int) {
        this.seqId = seqId
    }

    fun setLan(lan: String) {
        this.lan = lan
    }
}
