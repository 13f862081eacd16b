/*
 * Builds a query for match results about a list of users: seqId, then a list of match type codes,
 * then a list of uids, in that order in marshall, size and unmarshall. TYPE_REAL_MATCH and
 * TYPE_LBS_MATCH are the codes PCS_QueryMatchResultRes.getDetailsByType looks up in each returned
 * item. setUids keeps the caller's own list object, so later changes to that list change what
 * marshall sends.
 */
package sg.dalvadex.live.match.lbs.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_QueryMatchResultReq : IProtocol{
    companion object {
        private const val URI = 0x5DCB1D
        /**
         * Also used as keys into LbsMatchItem's type map by the response class.
         */
        const val TYPE_REAL_MATCH = 1
        const val TYPE_LBS_MATCH = 2
    }
    private var seqId: Int = 0
    /**
     * No setter is shown; entries arrive only through unmarshall.
     */
    private var matchType = mutableListOf<Int>()

    /**
     * Returns the backing list under a read-only type, not a copy.
     */
    fun getMatchType(): List<Int> {
        return matchType
    }

    private var uids = mutableListOf<Int>()


    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        ProtoCodec.marshallList(out, matchType, Integer::class.java)
        ProtoCodec.marshallList(out, uids, Integer::class.java)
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

        x += 4
        // Each list's encoded size from ProtoCodec, in marshall's order.
        x += ProtoCodec.sizeOfList(matchType)
        x += ProtoCodec.sizeOfList(uids)

        return x
    }

    override fun toString(): String {
        return " PCS_QueryMatchResultReq{seqId=$seqId,matchType=$matchType,uids=$uids}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.int
            ProtoCodec.unmarshallList(inByteBuffer, matchType, Integer::class.java)
            ProtoCodec.unmarshallList(inByteBuffer, uids, Integer::class.java)
        } catch (underflow: BufferUnderflowException) {
            throw InvalidProtocolData(underflow)
        }
    }

    override fun uri(): Int {
        return URI
    }

    fun setSeqId(seqId: Int) {
        this.seqId = seqId
    }

    /**
     * Stores the reference, not a copy.
     */
    fun setUids(uids: MutableList<Int>) {
        this.uids = uids
    }
}
