/*
 * Acknowledgement for a match result, carrying seqId, both uids, the matchId string and an ext
 * string map, all private. Callers fill it through setSeqId or setSeq, setMyUid, setPeerUid and
 * setMatchId before marshalling. ext has no setter, so a freshly built instance sends its empty
 * map.
 */
package sg.dalvadex.live.match.eye.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PSC_PKMatchResultAck : IProtocol {
    private var seqId: Int = 0
    private var myUid: Int = 0
    private var peerUid: Int = 0
    private var matchId: String = ""
    private var ext: MutableMap<String, String> = mutableMapOf()

    override fun seq(): Int {
        return this.seqId
    }

    override fun uri(): Int {
        return URI
    }

    override fun size(): Int {
        var size = 0
        // 12 = three 4-byte Ints: seqId, myUid and peerUid.
        size += 12 //seqId|myUid|peeruid
        size += ProtoCodec.z(this.matchId) //matchId String
        size += ProtoCodec.x(this.ext)
        return size
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(this.seqId)
        out.putInt(this.myUid)
        out.putInt(this.peerUid)
        // matchId follows the three Ints, the same place it takes in PSC_PKMatchResult, and ext
        // comes last.
        ProtoCodec.b(out, this.matchId)
        ProtoCodec.a(out, this.ext, String::class.java)
        return out
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            this.seqId = inByteBuffer.getInt()
            this.myUid = inByteBuffer.getInt()
            this.peerUid = inByteBuffer.getInt()
            this.matchId = ProtoCodec.l(inByteBuffer)
            ProtoCodec.i(
                inByteBuffer, ext, String::class.java, String::class.java
            )
        } catch (iue: BufferUnderflowException) {
            // A short buffer becomes InvalidProtocolData, and fields read before the underflow
            // keep their new values.
            throw InvalidProtocolData(iue)
        }
    }

    override fun setSeq(seq: Int) {
        this.seqId = seq
    }


    override fun toString(): String {
        return (" PSC_PKMatchResultAck{" + "seqId=" + this.seqId + ",myUid=" + this.myUid + ",peerUid=" + this.peerUid + ",matchId=" + this.matchId + ",ext=" + this.ext + '}')
    }

    /**
     * Sets the same field as setSeq, so either can be used and the later call wins.
     */
    fun setSeqId(value: Int) {
        this.seqId = value
    }

    fun setMyUid(value: Int) {
        this.myUid = value
    }

    fun setPeerUid(value: Int) {
        this.peerUid = value
    }

    fun setMatchId(value: String) {
        this.matchId = value
    }

    companion object {
        private const val URI = 1604893
    }
}
