/*
 * Builds the request that reports the outcome of one adventure match to the server, and reads it
 * back from a buffer. Callers fill seqId, matchUid, result and ext through the setters. marshall
 * then writes them in a fixed order, and unmarshall reads them in that same order. size predicts
 * the byte count of that layout, and uri returns the constant that identifies this message type.
 */
package sg.dalvadex.live.match.lbs.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_ReportAdventureMatchResultReq : IProtocol {

    /**
     * None of these constants is read anywhere inside this class.
     */
    companion object {
        const val ADVENTURE_SCENE_DAILY_COFFEE = "1"
        const val ADVENTURE_SCENE_NONE0 = "0"
        const val ACCEPT = 3
        private const val URI = 6146333
        const val NOT_EXPOSURE = 1
        const val REJECT = 2
    }

    private var seqId = 0
    private var matchUid = 0
    private var result = 0
    /**
     * setExt stores the caller's map itself, not a copy, so later edits by the caller change what
     * marshall writes.
     */
    private var ext: MutableMap<String, String> = LinkedHashMap()

    fun setSeqId(seqId: Int) {
        this.seqId = seqId
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(matchUid)
        out.putInt(result)
        ProtoCodec.writeMap(out, ext, String::class.java)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seq: Int) {
        this.seqId = seq
    }

    override fun size(): Int {
        // This counts three 4-byte ints for seqId, matchUid and result, plus whatever ProtoCodec
        // counts for ext; any field added to marshall must be added to this sum as well.
        return 4 + 4 + 4 + ProtoCodec.mapSize(ext)
    }

    override fun toString(): String {
        return " PCS_ReportAdventureMatchResultReq{" + "seqId=" + seqId + ",matchUid=" + matchUid +
                ",result=" + result + ",ext=" + ext + "}"
    }

    fun setResult(result: Int) {
        this.result = result
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            matchUid = inByteBuffer.getInt()
            result = inByteBuffer.getInt()
            ProtoCodec.readMap(inByteBuffer, ext, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return URI
    }

    fun setMatchUid(matchUid: Int) {
        this.matchUid = matchUid
    }

    fun setExt(ext: MutableMap<String, String>) {
        this.ext = ext
    }
}
