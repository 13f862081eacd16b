/*
 * Decodes the match configuration reply: six 4-byte ints (seqId, resCode, openStatus, minAge,
 * maxAge, gender) followed by a string extension map. getMatchConfig turns the decoded ints into
 * an LbsMatchRequest, so it carries the server's values only after unmarshall has run. size totals
 * 24 fixed bytes plus the map, matching marshall's order.
 */
package sg.dalvadex.live.match.lbs.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.LbsMatchRequest
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_GetAdventureMatchConfigRes : IProtocol {
    companion object {
        private const val URI = 0x5DC41D
    }

    private var seqId = 0
    /**
     * The only decoded field readable directly; the rest leave only through getMatchConfig.
     */
    var resCode = 0
        private set
    /**
     * Used as a flag: getMatchConfig counts only the value 1 as open.
     */
    private var openStatus = 0
    private var minAge = 0
    private var maxAge = 0
    private var gender = 0

    private val ext = mutableMapOf<String, String>()

    fun getMatchConfig(): LbsMatchRequest {
        // openStatus 1 gives true; 0, 2 or any other value gives false. Example: minAge 18, maxAge
        // 30, gender 2, openStatus 1 yields LbsMatchRequest(18, 30, 2, true).
        return LbsMatchRequest(minAge, maxAge, gender, openStatus == 1)
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(resCode)
        out.putInt(openStatus)
        out.putInt(minAge)
        out.putInt(maxAge)
        out.putInt(gender)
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
        var x = 0

        // Six ints at 4 bytes each, 24 bytes, in marshall's order.
        x += 4
        x += 4
        x += 4
        x += 4
        x += 4
        x += 4
        x += ProtoCodec.sizeOfMap(ext)

        return x
    }

    override fun toString(): String {
        return " PCS_GetAdventureMatchConfigRes{seqId=$seqId,resCode=$resCode,openStatus=$openStatus,minAge=$minAge,maxAge=$maxAge,gender=$gender,ext=$ext}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.int
            resCode = inByteBuffer.int
            openStatus = inByteBuffer.int
            minAge = inByteBuffer.int
            maxAge = inByteBuffer.int
            gender = inByteBuffer.int
            ProtoCodec.unmarshallMap(inByteBuffer, ext, String::class.java, String::class.java)
        } catch (underflow: BufferUnderflowException) {
            throw InvalidProtocolData(underflow)
        }
    }

    override fun uri(): Int {
        return URI
    }
}
